/*
 * Stand-in for TitleBar (not served on Maven Central): taps on the bar's parts.
 */
package com.hjq.bar;

public interface OnTitleBarListener {
    default void onLeftClick(TitleBar titleBar) {
    }
}
