package com.garrilix.walk.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.garrilix.walk.R;
import com.garrilix.walk.dialog.HomeRtaWithdrawDialog;

/**
 * Binding of dialog_home_rta_withdraw, written by hand: the views the RTA cash popup reads; clickHandler's methods answer the clicks (withdrawBtn → onWithdrawClick, ivClose → onCloseClick).
 */
public class DialogHomeRtaWithdrawBinding extends ViewDataBinding {
    public final TextView adHintTv;
    public final View withdrawBtn;
    public final TextView actionText;
    private final View ivClose;
    private HomeRtaWithdrawDialog.WithdrawClickHandler mClickHandler;

    public DialogHomeRtaWithdrawBinding(View root) {
        super(null, root, 0);
        adHintTv = root.findViewById(R.id.ad_hint_tv);
        withdrawBtn = root.findViewById(R.id.withdraw_btn);
        actionText = root.findViewById(R.id.action_text);
        ivClose = root.findViewById(R.id.iv_close);
    }

    public void setClickHandler(HomeRtaWithdrawDialog.WithdrawClickHandler clickHandler) {
        mClickHandler = clickHandler;
        withdrawBtn.setOnClickListener(clickHandler == null ? null : v -> clickHandler.onWithdrawClick());
        ivClose.setOnClickListener(clickHandler == null ? null : v -> clickHandler.onCloseClick());
    }

    public HomeRtaWithdrawDialog.WithdrawClickHandler getClickHandler() {
        return mClickHandler;
    }
}
