/*
 * Stand-in for XPopup (not served on Maven Central): the popup builder, under the name and the
 * setter names that some callers use (ᢓ maxWidth, ᇛ maxHeight, ⅿ asCustom; XPopup.Builder is the same class under its plain name).
 * It keeps the options the stand-in shows (size limits, background colour, how a popup is
 * dismissed) and hands them to the popup it builds; the options Ᾰ, ᴲ, ᆣ, ႁ, ᶇ, ᱛ, ᝮ, ඩ and ถ concern
 * animation and keyboard behaviour, which the stand-in does not have.
 */
package com.lxj.xpopup.u1d0c;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class u1d0c_2 {
    private final Context context;
    private final PopupInfo popupInfo = new PopupInfo();

    public u1d0c_2(Context context) {
        this.context = context;
    }

    public u1d0c_2 maxWidth(int maxWidth) {
        popupInfo.maxWidth = maxWidth;
        return this;
    }

    public u1d0c_2 maxHeight(int maxHeight) {
        popupInfo.maxHeight = maxHeight;
        return this;
    }

    public u1d0c_2 ᢓ(int maxWidth) {
        return maxWidth(maxWidth);
    }

    public u1d0c_2 ᇛ(int maxHeight) {
        return maxHeight(maxHeight);
    }

    public u1d0c_2 dismissOnBackPressed(boolean dismiss) {
        popupInfo.dismissOnBackPressed = dismiss;
        return this;
    }

    /** The stand-in's popups appear without animation. */
    public u1d0c_2 popupAnimation(PopupAnimation animation) {
        return this;
    }

    public u1d0c_2 dismissOnTouchOutside(boolean dismiss) {
        popupInfo.dismissOnTouchOutside = dismiss;
        return this;
    }

    public u1d0c_2 ஶ(boolean dismiss) {
        return dismissOnBackPressed(dismiss);
    }

    public u1d0c_2 ᖫ(boolean dismiss) {
        return dismissOnTouchOutside(dismiss);
    }

    public u1d0c_2 ᓨ(int color) {
        popupInfo.shadowBgColor = color;
        return this;
    }

    public u1d0c_2 Ᾰ(boolean value) {
        return this;
    }

    public u1d0c_2 ᴲ(boolean value) {
        return this;
    }

    public u1d0c_2 ᆣ(boolean value) {
        return this;
    }

    public u1d0c_2 ႁ(boolean value) {
        return this;
    }

    public u1d0c_2 ᶇ(boolean value) {
        return this;
    }

    public u1d0c_2 ᱛ(boolean value) {
        return this;
    }

    public u1d0c_2 ᝮ(boolean value) {
        return this;
    }

    public u1d0c_2 ඩ(boolean value) {
        return this;
    }

    public u1d0c_2 ถ(boolean value) {
        return this;
    }

    /** A vertical offset, for popups placed at a position. */
    public u1d0c_2 ᴌ(int offsetY) {
        return this;
    }

    /** Where a PositionPopupView sits: at the top, the only place its callers ask for. */
    public u1d0c_2 popupPosition(PopupPosition position) {
        return this;
    }

    public BasePopupView asCustom(BasePopupView popupView) {
        popupView.popupInfo = popupInfo;
        return popupView;
    }

    public BasePopupView ⅿ(BasePopupView popupView) {
        return asCustom(popupView);
    }

    public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelText,
                                      CharSequence confirmText, OnConfirmListener confirmListener,
                                      OnCancelListener cancelListener, boolean isHideCancel, int bindLayoutId) {
        ConfirmPopupView popupView = new ConfirmPopupView(context, bindLayoutId, title, content, cancelText,
                confirmText, confirmListener, cancelListener, isHideCancel);
        popupView.popupInfo = popupInfo;
        return popupView;
    }

    /** A popup that shows the message. */
    public LoadingPopupView ᵱ(CharSequence message) {
        LoadingPopupView popupView = new LoadingPopupView(context, message);
        popupView.popupInfo = popupInfo;
        return popupView;
    }
}
