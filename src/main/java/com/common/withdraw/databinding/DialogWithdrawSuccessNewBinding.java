/*
 * Holds the withdrawal-success dialog's amount, pay type, title, content and two buttons, and
 * fills or wires none of them.
 */
package com.common.withdraw.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.common.withdraw.R;

/** Binding of dialog_withdraw_success_new, written by hand: the views its dialog fills. */
public class DialogWithdrawSuccessNewBinding extends ViewDataBinding {
    public final TextView moneyTv;
    public final TextView tvPayType;
    public final TextView tvContent;
    public final TextView tvTitle;
    public final TextView tvCancel;
    public final TextView tvConfirm;

    public DialogWithdrawSuccessNewBinding(View root) {
        // Each view is looked up once and the fields are final, so a different root needs a new
        // binding; a missing id leaves its field null.
        super(null, root, 0);
        moneyTv = root.findViewById(R.id.money_tv);
        tvPayType = root.findViewById(R.id.tv_pay_type);
        tvContent = root.findViewById(R.id.tv_content);
        tvTitle = root.findViewById(R.id.tv_title);
        tvCancel = root.findViewById(R.id.tv_cancel);
        tvConfirm = root.findViewById(R.id.tv_confirm);
    }
}
