package com.meituan.android.walle;

import java.io.File;

/**
 * Stand-in for Walle's channel reader (com.meituan.android.walle, not served). Walle reads the
 * channel written into a signed APK's signing block; there is no signed APK here, so no package
 * carries a channel and get answers null.
 */
public final class ChannelReader {

    public static ChannelInfo get(File apkFile) {
        return null;
    }
}
