/*
 * Binds the feed home page. The constructor finds the views once. setViewModel attaches four
 * LiveData observers that write the name, balance and user id and toggle the customer-service
 * icon. setClick stores the handler and wires the withdraw and customer-service clicks one message
 * later. setResult shows the error tip only for an ERROR status. The observers follow the
 * binding's lifecycle owner, which has to be set before setViewModel.
 */
package com.garrilix.group.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.DDHLMainModel;
import com.garrilix.common.network.Content;
import com.garrilix.common.network.Status;
import com.garrilix.group.R;
import com.garrilix.group.ui.fragment.FeedHomeFragment;
import com.garrilix.group.viewmodel.FeedHomeViewModel;

/**
 * Binding of fragment_feed_home, written by hand: the name, money and user id follow the view
 * model (titleText, toastText, userIdLabel), the customer-service link shows while loading (has a
 * link) is true; withdraw and customer service call click's methods; an error result shows its tip.
 */
public class FragmentFeedHomeBinding extends ViewDataBinding {
    public final FrameLayout flTranslucent;
    public final View ivCustomerService;
    public final View gpMain;
    public final ImageView ivHead;
    public final RecyclerView rvRedPaper;
    public final FrameLayout flAd;
    private final TextView tvName;
    private final TextView tvMoney;
    private final TextView tvUserId;
    private final TextView tvError;
    private final View tvWithdraw;
    private FeedHomeViewModel mViewModel;
    private FeedHomeFragment.ProxyClick mClick;
    private Content<DDHLMainModel.Result> mResult;

    public FragmentFeedHomeBinding(View root) {
        super(null, root, 0);
        flTranslucent = root.findViewById(R.id.flTranslucent);
        ivCustomerService = root.findViewById(R.id.ivCustomerService);
        gpMain = root.findViewById(R.id.gpMain);
        ivHead = root.findViewById(R.id.ivHead);
        rvRedPaper = root.findViewById(R.id.rvRedPaper);
        flAd = root.findViewById(R.id.flAd);
        tvName = root.findViewById(R.id.tvName);
        tvMoney = root.findViewById(R.id.tvMoney);
        tvUserId = root.findViewById(R.id.tvUserId);
        tvError = root.findViewById(R.id.tvError);
        tvWithdraw = root.findViewById(R.id.tvWithdraw);
    }

    public void setViewModel(FeedHomeViewModel viewModel) {
        mViewModel = viewModel;
        // Each call adds new observers, and they are removed when the lifecycle owner is
        // destroyed.
        viewModel.getTitleText().observe(getLifecycleOwner(), tvName::setText);
        // A value of 3.2 shows as "余额 3.2 元".
        viewModel.getToastText().observe(getLifecycleOwner(), money -> tvMoney.setText("余额 " + money + " 元"));
        viewModel.getUserIdLabel().observe(getLifecycleOwner(), tvUserId::setText);
        // The icon shows only for an emitted true. False or null hides it with GONE, so it takes
        // no space.
        viewModel.getLoading().observe(getLifecycleOwner(),
                hasLink -> ivCustomerService.setVisibility(Boolean.TRUE.equals(hasLink) ? View.VISIBLE : View.GONE));
    }

    public FeedHomeViewModel getViewModel() {
        return mViewModel;
    }

    public void setClick(FeedHomeFragment.ProxyClick click) {
        mClick = click;
        // applied on the next frame, as a generated binding's pending bindings are
        getRoot().post(() -> {
            // Until the posted task runs, taps on these two views don't reach this handler. A
            // second setClick posts a second task, whose listeners replace the first ones.
            tvWithdraw.setOnClickListener(v -> click.toWithDraw());
            ivCustomerService.setOnClickListener(v -> click.toCustomerService());
        });
    }

    public FeedHomeFragment.ProxyClick getClick() {
        return mClick;
    }

    public void setResult(Content<DDHLMainModel.Result> result) {
        mResult = result;
        // A null or non-error result hides the tip and clears its text.
        boolean error = result != null && result.getStatus() == Status.ERROR;
        tvError.setVisibility(error ? View.VISIBLE : View.GONE);
        tvError.setText(error ? result.getTip() : "");
    }

    public Content<DDHLMainModel.Result> getResult() {
        return mResult;
    }
}
