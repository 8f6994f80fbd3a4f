package com.garrilix.walk.utils;

import android.net.Uri;

/** App urls ("app://target") lead to a part of the app; any other url is a web page. */
public class JumpUtils {
    public static boolean isAppUrl(String url) {
        return url != null && url.startsWith("app://");
    }

    public static String parseTarget(String url) {
        return isAppUrl(url) ? Uri.parse(url).getHost() : "";
    }
}
