/*
 * Stand-in for XPopup (not served on Maven Central): called when a confirm popup's cancel view is
 * tapped.
 */
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
