/*
 * Stand-in for XPopup (not served on Maven Central): a confirm popup on a layout that the caller
 * gives, with the views tv_title, tv_content, tv_cancel and tv_confirm. An empty text keeps the
 * layout's own. Either button closes the popup after telling its listener.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends CenterPopupView {
    private final int layoutId;
    private final CharSequence[] texts;
    private final OnConfirmListener confirmListener;
    private final OnCancelListener cancelListener;
    private final boolean hideCancel;

    public ConfirmPopupView(Context context, int layoutId, CharSequence title, CharSequence content,
                            CharSequence cancelText, CharSequence confirmText,
                            OnConfirmListener confirmListener, OnCancelListener cancelListener,
                            boolean hideCancel) {
        super(context);
        this.layoutId = layoutId;
        this.texts = new CharSequence[]{title, content, cancelText, confirmText};
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.hideCancel = hideCancel;
    }

    @Override
    protected int getImplLayoutId() {
        // This stub returns a layout id of 0 as it stands, whereas XPopup's confirm popup falls
        // back to its own built-in layout when no layout is bound.
        return layoutId;
    }

    @Override
    protected void onCreate() {
        int[] ids = {R.id.tv_title, R.id.tv_content, R.id.tv_cancel, R.id.tv_confirm};
        for (int i = 0; i < ids.length; i++) {
            TextView view = findViewById(ids[i]);
            // An empty title leaves the title view showing the layout's own text in this stub,
            // whereas XPopup hides the title view when the title is empty.
            if (view != null && !TextUtils.isEmpty(texts[i])) {
                view.setText(texts[i]);
            }
        }
        View cancel = findViewById(R.id.tv_cancel);
        if (cancel != null) {
            cancel.setVisibility(hideCancel ? GONE : VISIBLE);
            cancel.setOnClickListener(v -> {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                dismiss();
            });
        }
        View confirm = findViewById(R.id.tv_confirm);
        if (confirm != null) {
            confirm.setOnClickListener(v -> {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                dismiss();
            });
        }
    }
}
