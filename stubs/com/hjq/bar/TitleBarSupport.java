/*
 * Stand-in for TitleBar (not served on Maven Central): its resource helper.
 */
package com.hjq.bar;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class TitleBarSupport {
    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
