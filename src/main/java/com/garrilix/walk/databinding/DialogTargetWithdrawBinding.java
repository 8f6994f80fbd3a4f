package com.garrilix.walk.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;
import com.garrilix.walk.dialog.TargetWithdrawDialog;

/**
 * Binding of dialog_target_withdraw, written by hand: the views the 1-yuan Alipay withdrawal reads; clickHandler's methods answer the clicks (btnWithdraw → onWithdrawClick, ivClose → onCloseClick).
 */
public class DialogTargetWithdrawBinding extends ViewDataBinding {
    public final TextView tvMoney;
    public final View btnWithdraw;
    private final View ivClose;
    private TargetWithdrawDialog.ClickHandler mClickHandler;

    public DialogTargetWithdrawBinding(View root) {
        super(null, root, 0);
        tvMoney = root.findViewById(R.id.tv_money);
        btnWithdraw = root.findViewById(R.id.btn_withdraw);
        ivClose = root.findViewById(R.id.iv_close);
    }

    public void setClickHandler(TargetWithdrawDialog.ClickHandler clickHandler) {
        mClickHandler = clickHandler;
        btnWithdraw.setOnClickListener(clickHandler == null ? null : v -> clickHandler.onWithdrawClick());
        ivClose.setOnClickListener(clickHandler == null ? null : v -> clickHandler.onCloseClick());
    }

    public TargetWithdrawDialog.ClickHandler getClickHandler() {
        return mClickHandler;
    }
}
