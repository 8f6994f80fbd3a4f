/*
 * Stand-in for the Umeng common SDK's utilities (an analytics service; not served): whether the
 * calling process is the app's main one, the one named after its package.
 */
package com.umeng.commonsdk.utils;

import android.app.Application;
import android.content.Context;

public class UMUtils {
    public static boolean isMainProgress(Context context) {
        return context.getPackageName().equals(Application.getProcessName());
    }
}
