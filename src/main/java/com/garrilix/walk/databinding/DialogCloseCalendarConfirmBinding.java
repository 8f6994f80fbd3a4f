package com.garrilix.walk.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;
import com.garrilix.walk.dialog.CloseCalendarConfirmDialog;

/**
 * Binding of dialog_close_calendar_confirm, written by hand: the views the close-calendar confirm reads; clickHandler's methods answer the clicks (tvConfirm → onConfirm, tvCancel → onCancel).
 */
public class DialogCloseCalendarConfirmBinding extends ViewDataBinding {
    private final View tvConfirm;
    private final View tvCancel;
    private CloseCalendarConfirmDialog.ConfirmClickHandler mClickHandler;

    public DialogCloseCalendarConfirmBinding(View root) {
        super(null, root, 0);
        tvConfirm = root.findViewById(R.id.tv_confirm);
        tvCancel = root.findViewById(R.id.tv_cancel);
    }

    public void setClickHandler(CloseCalendarConfirmDialog.ConfirmClickHandler clickHandler) {
        mClickHandler = clickHandler;
        tvConfirm.setOnClickListener(clickHandler == null ? null : v -> clickHandler.onConfirm());
        tvCancel.setOnClickListener(clickHandler == null ? null : v -> clickHandler.onCancel());
    }

    public CloseCalendarConfirmDialog.ConfirmClickHandler getClickHandler() {
        return mClickHandler;
    }
}
