/*
 * Stand-in for XPopup (not served on Maven Central): a popup at a position on the screen, here
 * the top, the only one its callers use.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public abstract class PositionPopupView extends BasePopupView {
    public PositionPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getGravity() {
        return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    }
}
