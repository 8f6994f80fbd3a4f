/*
 * Holds the recall-authorization dialog's tip text and wires its two buttons to a handler that
 * setClick can swap or clear.
 */
package com.common.setting.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.common.setting.R;
import com.common.setting.ui.destroy.RecallAuthDialog;

/**
 * Binding of dialog_recall_auth, written by hand: the settings button calls click.openAppSettings
 * and the close button click.closeDialog.
 */
public class DialogRecallAuthBinding extends ViewDataBinding {
    public final TextView tvTip;
    private final View btnSettings;
    private final View btnClose;
    /**
     * Only getClick reads this field; the listeners use the handler they captured.
     */
    private RecallAuthDialog.ClickHandler mClick;

    public DialogRecallAuthBinding(View root) {
        // No binding component and 0 local fields, so the binding observes nothing.
        super(null, root, 0);
        tvTip = root.findViewById(R.id.tv_tip);
        btnSettings = root.findViewById(R.id.btn_settings);
        btnClose = root.findViewById(R.id.btn_close);
    }

    public void setClick(RecallAuthDialog.ClickHandler click) {
        mClick = click;
        // The listeners capture the handler passed in; passing null removes both, and clicks then
        // do nothing.
        btnSettings.setOnClickListener(click == null ? null : v -> click.openAppSettings());
        btnClose.setOnClickListener(click == null ? null : v -> click.closeDialog());
    }

    public RecallAuthDialog.ClickHandler getClick() {
        return mClick;
    }
}
