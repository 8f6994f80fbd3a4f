/*
 * Stand-in for XPopup (not served on Maven Central): where a popup is placed.
 */
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Top
}
