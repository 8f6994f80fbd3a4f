package com.garrilix.walk.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;
import com.garrilix.walk.dialog.WithdrawSuccessDialog;

/**
 * Binding of dialog_withdraw_success, written by hand: the views the withdraw-success popup reads; clickHandler's methods answer the clicks (iconImage → onConfirmClick, ivClose → onCloseClick).
 */
public class DialogWithdrawSuccessBinding extends ViewDataBinding {
    public final FrameLayout bottomAdLayout;
    public final View bgLayout;
    public final TextView titleText;
    public final ImageView statusIcon;
    public final TextView messageText;
    public final ImageView iconImage;
    public final TextView amountText;
    private final View ivClose;
    private WithdrawSuccessDialog.ClickHandler mClickHandler;

    public DialogWithdrawSuccessBinding(View root) {
        super(null, root, 0);
        bottomAdLayout = root.findViewById(R.id.bottom_ad_layout);
        bgLayout = root.findViewById(R.id.bg_layout);
        titleText = root.findViewById(R.id.title_text);
        statusIcon = root.findViewById(R.id.status_icon);
        messageText = root.findViewById(R.id.message_text);
        iconImage = root.findViewById(R.id.icon_image);
        amountText = root.findViewById(R.id.amount_text);
        ivClose = root.findViewById(R.id.iv_close);
    }

    public void setClickHandler(WithdrawSuccessDialog.ClickHandler clickHandler) {
        mClickHandler = clickHandler;
        iconImage.setOnClickListener(clickHandler == null ? null : v -> clickHandler.onConfirmClick());
        ivClose.setOnClickListener(clickHandler == null ? null : v -> clickHandler.onCloseClick());
    }

    public WithdrawSuccessDialog.ClickHandler getClickHandler() {
        return mClickHandler;
    }
}
