package com.garrilix.ad.msdk;

import unnamed.UidManager;

/**
 * What the ad SDK is told about the app at start: the channel and the device's OAID.
 */
public class AdManager {
    private static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    public String getChannel() {
        return UidManager.getInstance().getChannel();
    }

    /** No OAID provider is in the app, so the SDK reads its own. */
    public String getOaid() {
        return "";
    }
}
