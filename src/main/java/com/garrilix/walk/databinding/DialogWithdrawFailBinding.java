package com.garrilix.walk.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;
import com.garrilix.walk.dialog.WithdrawFailDialog;

/**
 * Binding of dialog_withdraw_fail, written by hand: the views the payout-failed popup reads; clickHandler's methods answer the clicks (ivClose → onCloseClick, btnConfirm → onConfirmClick).
 */
public class DialogWithdrawFailBinding extends ViewDataBinding {
    public final FrameLayout bottomAdLayout;
    public final TextView contentText;
    public final TextView titleText;
    private final View ivClose;
    private final View btnConfirm;
    private WithdrawFailDialog.ClickHandler mClickHandler;

    public DialogWithdrawFailBinding(View root) {
        super(null, root, 0);
        bottomAdLayout = root.findViewById(R.id.bottom_ad_layout);
        contentText = root.findViewById(R.id.content_text);
        titleText = root.findViewById(R.id.title_text);
        ivClose = root.findViewById(R.id.iv_close);
        btnConfirm = root.findViewById(R.id.btn_confirm);
    }

    public void setClickHandler(WithdrawFailDialog.ClickHandler clickHandler) {
        mClickHandler = clickHandler;
        ivClose.setOnClickListener(clickHandler == null ? null : v -> clickHandler.onCloseClick());
        btnConfirm.setOnClickListener(clickHandler == null ? null : v -> clickHandler.onConfirmClick());
    }

    public WithdrawFailDialog.ClickHandler getClickHandler() {
        return mClickHandler;
    }
}
