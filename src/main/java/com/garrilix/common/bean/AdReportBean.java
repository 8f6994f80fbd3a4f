package com.garrilix.common.bean;

/**
 * The server's answer to an ad report: whether the app runs test ads, and the open-screen switch.
 */
public class AdReportBean {
    private boolean useTestAd;
    private boolean kpRepeatSwitch;

    public boolean isUseTestAd() {
        return useTestAd;
    }

    public boolean isKpRepeatSwitch() {
        return kpRepeatSwitch;
    }
}
