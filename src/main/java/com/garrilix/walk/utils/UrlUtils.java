package com.garrilix.walk.utils;

import android.net.Uri;
import android.text.TextUtils;

/** Reads the app's own links: "dispatch://<type>" names a screen of the app. */
public class UrlUtils {
    private static final String DISPATCH = "dispatch";

    public static boolean isDispatchUrl(String url) {
        return !TextUtils.isEmpty(url) && DISPATCH.equals(Uri.parse(url).getScheme());
    }

    public static String getDispatchType(String url) {
        return Uri.parse(url).getHost();
    }
}
