/*
 * Stand-in for XPopup (not served on Maven Central): the options a builder hands to its popup.
 */
package com.lxj.xpopup.core;

public class PopupInfo {
    public int maxWidth;
    public int maxHeight;
    public int shadowBgColor = 0x7f000000;
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
}
