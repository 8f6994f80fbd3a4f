/*
 * Stand-in for XPopup (not served on Maven Central): the zoomable image view of its image viewer,
 * by type only; the app names it in a loader interface and shows none.
 */
package com.lxj.xpopup.photoview;

import android.content.Context;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        super(context);
    }
}
