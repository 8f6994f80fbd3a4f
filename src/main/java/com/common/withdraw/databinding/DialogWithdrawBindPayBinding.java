/*
 * Gives the bind-payment dialog's icon, texts and buttons as fields, and sets no text or listener
 * on them itself.
 */
package com.common.withdraw.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.common.withdraw.R;

/** Binding of dialog_withdraw_bind_pay, written by hand: the views its dialog fills. */
public class DialogWithdrawBindPayBinding extends ViewDataBinding {
    public final ImageView ivIcon;
    public final TextView tvTitle;
    public final TextView tvTip;
    public final TextView tvClose;
    public final TextView tvBind;

    public DialogWithdrawBindPayBinding(View root) {
        // With no component and 0 observed fields, the binding only holds views; an id missing
        // from the layout leaves its field null.
        super(null, root, 0);
        ivIcon = root.findViewById(R.id.iv_icon);
        tvTitle = root.findViewById(R.id.tv_title);
        tvTip = root.findViewById(R.id.tv_tip);
        tvClose = root.findViewById(R.id.tv_close);
        tvBind = root.findViewById(R.id.tv_bind);
    }
}
