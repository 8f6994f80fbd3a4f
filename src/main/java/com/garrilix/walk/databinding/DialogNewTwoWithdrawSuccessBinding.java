package com.garrilix.walk.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;
import com.garrilix.walk.dialog.NewTwoWithdrawSuccessDialog;

/**
 * Binding of dialog_new_two_withdraw_success, written by hand: the views the second withdraw-success popup reads; click's methods answer the clicks (tvButton → onConfirm, ivClose → onClose).
 */
public class DialogNewTwoWithdrawSuccessBinding extends ViewDataBinding {
    public final FrameLayout adContainer;
    public final View layoutNormal;
    public final TextView tvTips;
    public final TextView tvButton;
    public final ImageView ivWithdrawCertificate;
    public final TextView tvMoney;
    private final View ivClose;
    private NewTwoWithdrawSuccessDialog.ButtonHandler mClick;
    private final ImageView ivPay;

    public DialogNewTwoWithdrawSuccessBinding(View root) {
        super(null, root, 0);
        adContainer = root.findViewById(R.id.ad_container);
        layoutNormal = root.findViewById(R.id.layout_normal);
        tvTips = root.findViewById(R.id.tv_tips);
        tvButton = root.findViewById(R.id.tv_button);
        ivWithdrawCertificate = root.findViewById(R.id.iv_withdraw_certificate);
        tvMoney = root.findViewById(R.id.tv_money);
        ivClose = root.findViewById(R.id.iv_close);
        ivPay = root.findViewById(R.id.iv_pay);
    }

    public void setClick(NewTwoWithdrawSuccessDialog.ButtonHandler click) {
        mClick = click;
        tvButton.setOnClickListener(click == null ? null : v -> click.onConfirm());
        ivClose.setOnClickListener(click == null ? null : v -> click.onClose());
    }

    public NewTwoWithdrawSuccessDialog.ButtonHandler getClick() {
        return mClick;
    }

    /** The account paid into: 2 Alipay, any other WeChat. */
    public void setIsPay(int isPay) {
        ivPay.setImageResource(isPay == 2 ? R.mipmap.icon_withdraw_alipay : R.mipmap.icon_withdraw_wechat);
    }
}
