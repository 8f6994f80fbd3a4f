/*
 * Binds the chat group page. The constructor finds every view once, including three included
 * sub-layouts wrapped in small holder classes. Each setter stores what it is given and wires the
 * views at once: setController registers click listeners, setViewModel starts observing the money
 * LiveData, and setPageResult shows or hides the error tip. The binding's lifecycle owner must be
 * set before setViewModel is called.
 */
package com.garrilix.group.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.chat_group.ChatGroupPageBean;
import com.garrilix.common.network.Content;
import com.garrilix.common.network.Status;
import com.garrilix.group.R;
import com.garrilix.group.chat_group.ui.fragment.ChatGroupFragment;
import com.garrilix.group.viewmodel.ChatGroupViewModel;
import com.garrilix.walk.widget.PullRefreshLayout;

/**
 * Binding of fragment_chat_group, written by hand: the money follows viewModel.displayLiveData;
 * back, withdraw, the video-withdraw progress and send call controller's methods (send with 1);
 * an error page result shows its tip.
 */
public class FragmentChatGroupBinding extends ViewDataBinding {
    public final TextView tvTitle;
    public final PullRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final View flStatusBar;
    public final IncludeInput includeInput;
    public final IncludeMoneyWithdrawProgress includeMoneyWithdrawProgress;
    public final MoneyRegion moneyRegion;
    private final TextView tvMoney;
    private final TextView tvError;
    private ChatGroupFragment.Controller mController;
    private ChatGroupViewModel mViewModel;
    private Content<ChatGroupPageBean> mPageResult;

    /**
     * Views of the included input bar. tvSend stays package-private and is wired only by
     * setController.
     */
    public static class IncludeInput {
        public final View root;
        public final TextView etInput;
        final View tvSend;

        IncludeInput(View root) {
            this.root = root;
            etInput = root.findViewById(R.id.etInput);
            tvSend = root.findViewById(R.id.tvSend);
        }
    }

    /**
     * Views of the included withdraw-progress block. Its root is the click target for the money
     * withdraw.
     */
    public static class IncludeMoneyWithdrawProgress {
        public final View root;
        public final ProgressBar progressBar;
        public final TextView tvProgress;

        IncludeMoneyWithdrawProgress(View root) {
            this.root = root;
            progressBar = root.findViewById(R.id.progressBar);
            tvProgress = root.findViewById(R.id.tvProgress);
        }
    }

    /**
     * Only the money region's root view is kept.
     */
    public static class MoneyRegion {
        public final View root;

        MoneyRegion(View root) {
            this.root = root;
        }
    }

    public FragmentChatGroupBinding(View root) {
        super(null, root, 0);
        tvTitle = root.findViewById(R.id.tvTitle);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        recyclerView = root.findViewById(R.id.recyclerView);
        flStatusBar = root.findViewById(R.id.flStatusBar);
        // Each include is looked up by its include id, and its own views are then searched inside
        // that root only.
        includeInput = new IncludeInput(root.findViewById(R.id.includeInput));
        includeMoneyWithdrawProgress = new IncludeMoneyWithdrawProgress(root.findViewById(R.id.includeMoneyWithdrawProgress));
        moneyRegion = new MoneyRegion(root.findViewById(R.id.moneyRegion));
        tvMoney = root.findViewById(R.id.tvMoney);
        tvError = root.findViewById(R.id.tvError);
    }

    /**
     * Calling this again replaces the listeners, since a view holds one click listener. The send
     * button always passes 1 to onSendClick.
     */
    public void setController(ChatGroupFragment.Controller controller) {
        mController = controller;
        getRoot().findViewById(R.id.tvBack).setOnClickListener(v -> controller.onBackClick());
        getRoot().findViewById(R.id.tvWithdraw).setOnClickListener(v -> controller.onWithdrawClick());
        includeMoneyWithdrawProgress.root.setOnClickListener(v -> controller.onMoneyWithdrawClick());
        includeInput.tvSend.setOnClickListener(v -> controller.onSendClick(1));
    }

    public ChatGroupFragment.Controller getController() {
        return mController;
    }

    public void setViewModel(ChatGroupViewModel viewModel) {
        mViewModel = viewModel;
        // observe ties the observer to the lifecycle owner, which must already be set. Each call
        // adds another observer. An emitted 12.5 shows as "12.5元".
        viewModel.getDisplayLiveData().observe(getLifecycleOwner(), money -> tvMoney.setText(money + "元"));
    }

    public ChatGroupViewModel getViewModel() {
        return mViewModel;
    }

    public void setPageResult(Content<ChatGroupPageBean> pageResult) {
        mPageResult = pageResult;
        // A null result, or any status other than ERROR, hides the tip and clears its text.
        boolean error = pageResult != null && pageResult.getStatus() == Status.ERROR;
        tvError.setVisibility(error ? View.VISIBLE : View.GONE);
        tvError.setText(error ? pageResult.getTip() : "");
    }

    public Content<ChatGroupPageBean> getPageResult() {
        return mPageResult;
    }
}
