/*
 * Stand-in for XPopup (not served on Maven Central): the popup animation kinds its callers name.
 * The stand-in's popups appear without animation.
 */
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter,
    TranslateAlphaFromLeft,
    TranslateAlphaFromRight,
    TranslateAlphaFromTop,
    TranslateAlphaFromBottom
}
