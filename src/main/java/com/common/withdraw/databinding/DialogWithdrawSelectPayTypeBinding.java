/*
 * Holds the pay-type picker's cancel and confirm texts, the WeChat and Alipay rows and their check
 * marks. No listener or selection state is kept here, so whoever holds the binding wires the rows
 * and shows the choice through the checks.
 */
package com.common.withdraw.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.common.withdraw.R;

/** Binding of dialog_withdraw_select_pay_type, written by hand: the views its dialog fills. */
public class DialogWithdrawSelectPayTypeBinding extends ViewDataBinding {
    public final TextView tvCancel;
    public final TextView tvConfirm;
    public final View llWechat;
    public final View llAlipay;
    public final ImageView ivWechatCheck;
    public final ImageView ivAlipayCheck;

    public DialogWithdrawSelectPayTypeBinding(View root) {
        // An id absent from the layout leaves its field null.
        super(null, root, 0);
        tvCancel = root.findViewById(R.id.tv_cancel);
        tvConfirm = root.findViewById(R.id.tv_confirm);
        llWechat = root.findViewById(R.id.ll_wechat);
        llAlipay = root.findViewById(R.id.ll_alipay);
        ivWechatCheck = root.findViewById(R.id.iv_wechat_check);
        ivAlipayCheck = root.findViewById(R.id.iv_alipay_check);
    }
}
