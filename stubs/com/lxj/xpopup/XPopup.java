/*
 * Stand-in for XPopup (not served on Maven Central): XPopup.Builder is the popup builder under its
 * plain name.
 */
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.u1d0c.u1d0c_2;

public class XPopup {
    public static class Builder extends u1d0c_2 {
        public Builder(Context context) {
            super(context);
        }
    }
}
