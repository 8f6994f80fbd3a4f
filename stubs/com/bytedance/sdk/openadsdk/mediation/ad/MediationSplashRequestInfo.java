/*
 * Stand-in for the CSJ/Pangle ad SDK (an ad service; not served): the fallback network and slot of
 * a splash request.
 */
package com.bytedance.sdk.openadsdk.mediation.ad;

public abstract class MediationSplashRequestInfo {
    public MediationSplashRequestInfo(String adn, String slotId, String appId, String appKey) {
    }
}
