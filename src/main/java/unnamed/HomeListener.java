package unnamed;

import com.garrilix.common.bean.walk.MainHeaderTaskBean;
import com.garrilix.common.bean.walk.StepWithdrawBean;

/** What the home step page hands its host: gold, rewards, withdrawals and the taps it does not handle itself. */
public interface HomeListener {
    void onGoldUpdated(String gold);

    void onStepWithdraw(StepWithdrawBean bean);

    void onRefreshAd();

    void onRefreshRequest();

    void onSignSuccess();

    void onHeaderTaskClick(MainHeaderTaskBean bean);

    void onToolClick();

    void onRewardGold(int gold, boolean fromSign);

    void onFloatClick();

    void onWithdrawSuccess(String money);
}
