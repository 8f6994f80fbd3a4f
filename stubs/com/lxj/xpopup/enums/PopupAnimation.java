/*
 * Stand-in for XPopup (not served on Maven Central): how a popup comes in. The stand-in's popups
 * appear without animation.
 */
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter
}
