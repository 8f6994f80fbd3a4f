/*
 * Holds the tip dialog's title, content, cancel and confirm texts, looked up once from the root,
 * and sets nothing on them.
 */
package com.common.withdraw.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.common.withdraw.R;

/** Binding of dialog_withdraw_tip, written by hand: the views its dialog fills. */
public class DialogWithdrawTipBinding extends ViewDataBinding {
    public final TextView tvTitle;
    public final TextView tvContent;
    public final TextView tvCancel;
    public final TextView tvConfirm;

    public DialogWithdrawTipBinding(View root) {
        // A missing id leaves its field null, and because the fields are final each root gets its
        // own binding.
        super(null, root, 0);
        tvTitle = root.findViewById(R.id.tv_title);
        tvContent = root.findViewById(R.id.tv_content);
        tvCancel = root.findViewById(R.id.tv_cancel);
        tvConfirm = root.findViewById(R.id.tv_confirm);
    }
}
