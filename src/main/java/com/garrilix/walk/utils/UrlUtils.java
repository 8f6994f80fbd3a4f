package com.garrilix.walk.utils;

import android.net.Uri;

/** Inner urls ("inner://action") name a screen of the app rather than a web page. */
public class UrlUtils {
    private static final String SCHEME = "inner";

    public static boolean isDispatchUrl(String url) {
        return url != null && url.startsWith(SCHEME + "://");
    }

    /** The screen an inner url names, e.g. "flop" for "inner://flop". */
    public static String getDispatchType(String url) {
        return isDispatchUrl(url) ? Uri.parse(url).getHost() : "";
    }
}
