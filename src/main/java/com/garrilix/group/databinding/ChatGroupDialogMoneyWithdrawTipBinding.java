/*
 * Holds the two counts and the continue handler for the withdraw-tip dialog and renders both
 * counts into one fixed sentence in tvTip. Each count setter stores its value and then redraws the
 * whole tip. A count not yet set is written as null by string concatenation, so both counts must
 * be set before the text is complete.
 */
package com.garrilix.group.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.garrilix.group.R;
import com.garrilix.group.chat_group.ui.dialog.ChatGroupMoneyWithdrawTipDialog;

/**
 * Binding of chat_group_dialog_money_withdraw_tip, written by hand: the tip tells the videos left
 * (amount) and the payouts left today (fee); continue calls handler.onContinue.
 */
public class ChatGroupDialogMoneyWithdrawTipBinding extends ViewDataBinding {
    private final TextView tvTip;
    private Integer mAmount;
    private Integer mFee;
    private ChatGroupMoneyWithdrawTipDialog.ContinueClickHandler mHandler;

    public ChatGroupDialogMoneyWithdrawTipBinding(View root) {
        super(null, root, 0);
        tvTip = root.findViewById(R.id.tvTip);
    }

    public ChatGroupMoneyWithdrawTipDialog.ContinueClickHandler getHandler() {
        return mHandler;
    }

    public Integer getAmount() {
        return mAmount;
    }

    public Integer getFee() {
        return mFee;
    }

    public void setHandler(ChatGroupMoneyWithdrawTipDialog.ContinueClickHandler handler) {
        mHandler = handler;
        // The click listener is attached here rather than in the constructor, so the continue
        // button does nothing until a handler is given; each later call replaces the previous
        // listener.
        getRoot().findViewById(R.id.tvContinue).setOnClickListener(v -> handler.onContinue());
    }

    public void setAmount(Integer amount) {
        mAmount = amount;
        showTip();
    }

    public void setFee(Integer fee) {
        mFee = fee;
        showTip();
    }

    private void showTip() {
        tvTip.setText("再看" + mAmount + "个视频即可打款，今日还剩" + mFee + "次打款机会");
    }
}
