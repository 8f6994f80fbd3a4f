/*
 * Stand-in for the CSJ/Pangle ad SDK (an ad service; not served): the SDK entry. init keeps the
 * config, start succeeds, and the ad manager is handed out once the SDK is initialised.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static TTAdManager manager;

    public static void init(Context context, TTAdConfig config) {
        manager = new TTAdManager();
    }

    public static void start(Callback callback) {
        if (manager != null) {
            callback.success();
        } else {
            callback.fail(4000, "init not called");
        }
    }

    public static boolean isInitSuccess() {
        return manager != null;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
