/*
 * Stand-in for the CSJ/Pangle ad SDK (an ad service; not served): the mediation side of a loaded
 * ad: the winning bid and whether the ad can still be shown.
 */
package com.bytedance.sdk.openadsdk.mediation.manager;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class MediationBaseManager {
    private final MediationAdEcpmInfo ecpm;
    private boolean ready = true;

    public MediationBaseManager(String codeId, String ecpm) {
        this.ecpm = new MediationAdEcpmInfo("pangle", codeId, ecpm, UUID.randomUUID().toString());
    }

    public void shown() {
        ready = false;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return ecpm;
    }

    public MediationAdEcpmInfo getBestEcpm() {
        return ecpm;
    }

    public List<MediationAdEcpmInfo> getMultiBiddingEcpm() {
        return Collections.singletonList(ecpm);
    }

    public boolean isReady() {
        return ready;
    }

    public void destroy() {
        ready = false;
    }
}
