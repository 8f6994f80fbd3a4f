/*
 * Binds the red-envelope arrival dialog: it finds its views once at construction, exposes the ad
 * container, animation view and money region for the dialog to use directly, and keeps the two
 * money strings and the withdraw handler. The amounts arrive already formatted as strings and are
 * only wrapped in fixed text; nothing here parses or rounds them.
 */
package com.garrilix.group.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.group.R;
import com.garrilix.group.chat_group.ui.dialog.ChatGroupRedArrivedDialog;

/**
 * Binding of chat_group_dialog_red_arrived, written by hand: the balance and the money taken;
 * withdraw calls clickHandler.onWithdrawClick.
 */
public class ChatGroupDialogRedArrivedBinding extends ViewDataBinding {
    public final View moneyRegion;
    public final FrameLayout adContainer;
    public final LottieAnimationView lottieView;
    private final TextView tvUserMoney;
    private final TextView tvEarnedMoney;
    private ChatGroupRedArrivedDialog.WithdrawClickHandler mClickHandler;
    private String mUserMoney;
    private String mEarnedMoney;

    public ChatGroupDialogRedArrivedBinding(View root) {
        super(null, root, 0);
        moneyRegion = root.findViewById(R.id.moneyRegion);
        adContainer = root.findViewById(R.id.adContainer);
        lottieView = root.findViewById(R.id.lottieView);
        tvUserMoney = root.findViewById(R.id.tvUserMoney);
        tvEarnedMoney = root.findViewById(R.id.tvEarnedMoney);
    }

    public ChatGroupRedArrivedDialog.WithdrawClickHandler getClickHandler() {
        return mClickHandler;
    }

    public String getUserMoney() {
        return mUserMoney;
    }

    public String getEarnedMoney() {
        return mEarnedMoney;
    }

    public void setClickHandler(ChatGroupRedArrivedDialog.WithdrawClickHandler clickHandler) {
        mClickHandler = clickHandler;
        // The withdraw button gets its listener only once a handler is set, and each call replaces
        // the previous listener.
        getRoot().findViewById(R.id.tvWithdraw).setOnClickListener(v -> clickHandler.onWithdrawClick());
    }

    public void setUserMoney(String userMoney) {
        mUserMoney = userMoney;
        // Each money setter updates only its own text view, so the two can be set in any order; a
        // null string is shown as null inside the label.
        tvUserMoney.setText("余额 " + userMoney + " 元");
    }

    public void setEarnedMoney(String earnedMoney) {
        mEarnedMoney = earnedMoney;
        tvEarnedMoney.setText("+" + earnedMoney + "元");
    }
}
