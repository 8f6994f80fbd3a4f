/*
 * Binds the red-packet result page. setClick wires the back button at once, while setVm stores the
 * view model and schedules executePendingBindings, which copies four values from it into the
 * texts. The values are read once per run, not observed, so later changes to the view model show
 * only when executePendingBindings runs again.
 */
package com.garrilix.group.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.group.R;
import com.garrilix.group.chat_group.ui.fragment.ChatGroupResultFragment;
import com.garrilix.group.viewmodel.ChatGroupResultViewModel;

/**
 * Binding of fragment_chat_group_result, written by hand: back calls click.onBackClick; the
 * texts show vm's amount, title, sender and balance, applied on the next frame as a generated
 * binding does (the page fills vm after handing it over).
 */
public class FragmentChatGroupResultBinding extends ViewDataBinding {
    public final TextView tvTitle;
    public final View flStatusBar;
    public final RecyclerView recyclerView;
    public final FrameLayout flAd;
    private final TextView tvMoney;
    private final TextView tvFrom;
    private final TextView tvTotal;
    private ChatGroupResultFragment.ClickHandler mClick;
    private ChatGroupResultViewModel mVm;

    public FragmentChatGroupResultBinding(View root) {
        super(null, root, 0);
        tvTitle = root.findViewById(R.id.tvTitle);
        flStatusBar = root.findViewById(R.id.flStatusBar);
        recyclerView = root.findViewById(R.id.recyclerView);
        flAd = root.findViewById(R.id.flAd);
        tvMoney = root.findViewById(R.id.tvMoney);
        tvFrom = root.findViewById(R.id.tvFrom);
        tvTotal = root.findViewById(R.id.tvTotal);
    }

    public void setClick(ChatGroupResultFragment.ClickHandler click) {
        mClick = click;
        // tvBack is looked up by id on each call, and the new listener replaces any earlier one.
        getRoot().findViewById(R.id.tvBack).setOnClickListener(v -> click.onBackClick());
    }

    public ChatGroupResultFragment.ClickHandler getClick() {
        return mClick;
    }

    public void setVm(ChatGroupResultViewModel vm) {
        mVm = vm;
        getRoot().post(this::executePendingBindings);
    }

    public ChatGroupResultViewModel getVm() {
        return mVm;
    }

    public void executePendingBindings() {
        // Nothing is written until a view model has been set.
        if (mVm == null) {
            return;
        }
        // The texts and getters pair up as written here: balance to tvMoney, message to tvTitle,
        // and red-packet amount to tvFrom.
        tvMoney.setText(mVm.getBalance());
        tvTitle.setText(mVm.getMessage());
        tvFrom.setText(mVm.getRedPacketAmount());
        // A total of 8.8 shows as "余额 8.8 元".
        tvTotal.setText("余额 " + mVm.getTotal() + " 元");
    }
}
