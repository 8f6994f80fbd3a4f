/*
 * Stand-in for XPopup (not served on Maven Central): called when a confirm popup's confirm view
 * is tapped.
 */
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
