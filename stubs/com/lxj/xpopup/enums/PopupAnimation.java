/*
 * Stand-in for XPopup (not served on Maven Central): the popup animation kinds its callers name.
 */
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    TranslateAlphaFromLeft,
    TranslateAlphaFromRight,
    TranslateAlphaFromTop,
    TranslateAlphaFromBottom
}
