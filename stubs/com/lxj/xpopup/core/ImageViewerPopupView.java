/*
 * Stand-in for XPopup (not served on Maven Central): the image viewer popup, by type only; the app
 * names it in a loader interface and shows none.
 */
package com.lxj.xpopup.core;

import android.content.Context;

public abstract class ImageViewerPopupView extends BasePopupView {
    public ImageViewerPopupView(Context context) {
        super(context);
    }
}
