/*
 * Stand-in for the CSJ/Pangle ad SDK (an ad service; not served): the personalisation switches.
 */
package com.bytedance.sdk.openadsdk.mediation.init;

public interface MediationPrivacyConfig {
    boolean isLimitPersonalAds();

    boolean isProgrammaticRecommend();
}
