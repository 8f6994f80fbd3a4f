/*
 * Stand-in for XPopup (not served on Maven Central): XPopup.Builder, the popup builder. It keeps
 * the options the stand-in shows (size limits, background colour, how a popup is dismissed) and
 * hands them to the popup it builds; the options Ᾰ, ᴲ, ᆣ, ႁ, ᶇ, ᱛ, ᝮ, ඩ and ถ, under the obfuscated
 * names their callers use, concern animation and keyboard behaviour, which the stand-in does not
 * have.
 */
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class XPopup {
    public static class Builder {
        private final Context context;
        private final PopupInfo popupInfo = new PopupInfo();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder maxWidth(int maxWidth) {
            popupInfo.maxWidth = maxWidth;
            return this;
        }

        public Builder maxHeight(int maxHeight) {
            popupInfo.maxHeight = maxHeight;
            return this;
        }

        public Builder dismissOnBackPressed(boolean dismiss) {
            popupInfo.dismissOnBackPressed = dismiss;
            return this;
        }

        /** The stand-in's popups appear without animation. */
        public Builder popupAnimation(PopupAnimation animation) {
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            popupInfo.dismissOnTouchOutside = dismiss;
            return this;
        }

        public Builder shadowBgColor(int color) {
            popupInfo.shadowBgColor = color;
            return this;
        }

        public Builder Ᾰ(boolean value) {
            return this;
        }

        public Builder ᴲ(boolean value) {
            return this;
        }

        public Builder ᆣ(boolean value) {
            return this;
        }

        public Builder ႁ(boolean value) {
            return this;
        }

        public Builder ᶇ(boolean value) {
            return this;
        }

        public Builder ᱛ(boolean value) {
            return this;
        }

        public Builder ᝮ(boolean value) {
            return this;
        }

        public Builder ඩ(boolean value) {
            return this;
        }

        public Builder ถ(boolean value) {
            return this;
        }

        /** A vertical offset, for popups placed at a position. */
        public Builder offsetY(int offsetY) {
            return this;
        }

        /** Where a PositionPopupView sits: at the top, the only place its callers ask for. */
        public Builder popupPosition(PopupPosition position) {
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = popupInfo;
            return popupView;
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
        public LoadingPopupView asLoading(CharSequence message) {
            LoadingPopupView popupView = new LoadingPopupView(context, message);
            popupView.popupInfo = popupInfo;
            return popupView;
        }
    }
}
