/*
 * Coordinates a home step page. It builds a HomeStepView and several data models, forwards model
 * results to the view, and relays lifecycle calls (show, hide, resume, release, save state) to
 * them. Loading tasks schedules a sign reward request 300 ms later, and each flow reward resets
 * the stored flow gold and count. RTA target checks run one at a time under the requesting flag,
 * which both RtaListener callbacks clear. The withdraw and task models are built on first use and
 * then reused, and the direct network calls report failures as toasts.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrilix.common.app.AppConfig;
import com.garrilix.common.bean.RtaIsTargetBean;
import com.garrilix.common.bean.TargetWithdrawResultBean;
import com.garrilix.common.bean.walk.FlowRewardBean;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;
import com.garrilix.common.bean.walk.SignRewardBean;
import com.garrilix.common.bean.walk.StepWithdrawBean;
import com.garrilix.common.network.NetworkClient;
import com.garrilix.walk.home.fragment.HomeStepFragment;
import com.garrilix.walk.home.model.ExtraModel;
import com.garrilix.walk.home.model.FlowModel;
import com.garrilix.walk.home.model.HeaderModel;
import com.garrilix.walk.home.model.HomeConfigModel;
import com.garrilix.walk.home.model.HomeRtaWithdrawViewModel;
import com.garrilix.walk.home.model.RewardModel;
import com.garrilix.walk.home.model.SignModel;
import com.garrilix.walk.home.model.StatsModel;
import com.garrilix.walk.home.model.TaskModel;
import com.garrilix.walk.home.model.WithdrawModel;
import com.garrilix.walk.home.viewmodel.WithdrawCoinViewModel;

import java.util.List;

public class HomeStepPresenter implements RtaListener {

    /**
     * Static, so every presenter shares the last uid read by loadPageData; it stays empty until
     * the first load.
     */
    public static String userId = "";
    public boolean enabled = false;
    public int lastRequestType = -1;

    /**
     * True while an RTA target fetch is in flight; set by requestRtaTarget and cleared by onError
     * and onRtaTarget.
     */
    private boolean requesting = false;

    private Activity activity;
    private HomeStepView view;
    private HomeListener withdrawListener;
    private WithdrawModel withdrawModel;
    private FlowModel flowModel;
    private SignModel signModel;
    private HeaderModel headerModel;
    private HomeConfigModel stepModel;
    private RewardModel rewardModel;
    private TaskModel taskModel;
    private CountdownCallback countdownListener;
    private RtaIsTargetFetcher delayTimer;

    /**
     * The view receives the activity, this presenter, the withdraw listener and the launcher.
     * Models built with this presenter report back through its public methods, while stepModel and
     * rewardModel report to the given model callback.
     */
    public HomeStepPresenter(Activity coinLiveActivity, HomeStepFragment homeStepFragment, HomeListener onWithdrawListener, HomeModelCallback mOnLoadStepTaskListener, ActivityResultLauncher<Intent> registerForActivityResult) {
        new WithdrawCoinViewModel();
        this.activity = coinLiveActivity;
        this.withdrawListener = onWithdrawListener;

        this.view = new HomeStepView(coinLiveActivity, this, onWithdrawListener, registerForActivityResult);
        this.flowModel = new FlowModel(this);
        this.signModel = new SignModel(this);
        new StatsModel(this);
        this.headerModel = new HeaderModel(this);
        this.stepModel = new HomeConfigModel(mOnLoadStepTaskListener);
        new ExtraModel();
        this.rewardModel = new RewardModel(mOnLoadStepTaskListener);
        this.delayTimer = new RtaIsTargetFetcher(this);
        new HomeRtaWithdrawViewModel();
    }

    private boolean isActivityGone() {
        Activity activity = this.activity;
        if (activity == null) {
            return true;
        }
        // A null activity counts as gone; otherwise gone means finishing or destroyed.
        return activity instanceof Activity && (activity.isFinishing() || this.activity.isDestroyed());
    }

    public void fetchData() {
        // Success opens the extra withdraw screen without reading the response; failure toasts the
        // server message.
        new NetworkClient().request(new NetworkClient.NetworkCallback<Object>() {
            @Override
            public void onSuccess(Object commonRes, int status, String msg) {
                HomeStepPresenter.this.view.openExtraWithdraw();
            }

            @Override
            public void onFail(boolean isCache, int errorCode, String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    public void showHeaderTasks(List<MainHeaderTaskBean> mainHeaderTaskBeans, String adUrl) {
        if (this.view == null) return;
        this.view.updateTaskList(mainHeaderTaskBeans);
    }

    public void requestStepWithdraw(String step) {
        // Created on the first call and reused after that; its callback forwards only
        // StepWithdrawBean results, and other data and errors cause no view update.
        if (this.withdrawModel == null) {
            this.withdrawModel = new WithdrawModel(new ModelCallback<Object>() {
                @Override
                public void onSuccess(Object data, int code) {
                    if (data instanceof StepWithdrawBean) {
                        HomeStepPresenter.this.view.onStepWithdraw((StepWithdrawBean) data);
                    }
                }

                @Override
                public void onError(String errMsg, int status) {
                }
            });
        }
        this.withdrawModel.withdraw(step);
    }

    public View getContentView() {
        if (this.view != null) {
            return this.view.getRootView();
        }
        return null;
    }

    public HomeStepView getStepView() {
        if (this.view != null) {
            return this.view;
        }
        return null;
    }

    public void refreshView() {
        if (this.view != null) {
            // Forwards to the view's onDestroyView; does nothing when there is no view.
            this.view.onDestroyView();
        }
    }

    public void stopView() {
        if (this.view != null) {
            // Asks the view to reload only if it has a pending reload; does nothing without a
            // view.
            this.view.reloadIfPending();
        }
    }

    public void showMessage(String errMsg, int errCode) {
        if (this.view != null) {
            // Errors are dropped once the activity is finishing or destroyed, so the view is not
            // touched after teardown.
            if (isActivityGone()) return;
            this.view.onLoadError(errMsg);
        }
    }

    /**
     * The sign reward request is scheduled 300 ms later even when data is not a List. It is skipped
     * only when the view is null or the activity is gone.
     */
    public void onTasksLoaded(Object data, int type) {
        if (this.view != null) {
            if (isActivityGone()) return;
            // A non-List payload skips the view update but still schedules the sign request below.
            if (data instanceof List) {
                List taskBeans = (List) data;
                this.view.onDataLoaded(taskBeans);
            }
            MainThreadRunner.postOnUiDelayed(new SafeRunnable() {
                @Override
                public void run() {
                    HomeStepPresenter.this.requestSignReward();
                }
            }, 300);
        }
    }

    public void onCountUpdate(int totalCount, int currentCount) {
    }

    public void startCountdown(int seconds, int taskId) {
        if (this.countdownListener != null) {
            // Seconds become milliseconds, passed as a long in the data slot with taskId in the
            // seconds slot: startCountdown(5, 7) calls onTick(5000L, 7).
            this.countdownListener.onTick(seconds * 1000L, taskId);
        }
    }

    /**
     * showLoading maps to the view's onVisible, showContent to onResume and hideContent to onStop.
     */
    public void showLoading() {
        if (this.view != null) {
            this.view.onVisible();
        }
    }

    public void showContent() {
        if (this.view != null) {
            this.view.onResume();
        }
    }

    public void hideContent() {
        if (this.view != null) {
            this.view.onStop();
        }
    }

    /**
     * The view is assigned in the constructor and never cleared, so it is not null-checked. The
     * requesting flag is cleared, so a later requestRtaTarget can fetch again.
     */
    @Override
    public void onError(@NonNull String errMsg) {
        this.requesting = false;
        this.view.handleUpgradeState();
    }

    @Override
    public void onRtaTarget(@Nullable RtaIsTargetBean rtaIsTargetBean) {
        // The bean is not read here; the view runs its own target check.
        this.requesting = false;
        this.view.checkRtaTarget();
    }

    /**
     * Releases the view and the flow, sign and header models; the reward, step, task and withdraw
     * models and the requesting flag are left as they are.
     */
    public void releaseResources() {
        if (this.view != null) {
            this.view.destroy();
        }
        if (this.flowModel != null) {
            this.flowModel.release();
        }
        if (this.signModel != null) {
            this.signModel.release();
        }
        if (this.headerModel != null) {
            this.headerModel.release();
        }
    }

    /**
     * Calls the view's onPause first, then resumes the flow, sign and header models.
     */
    public void resumeModels() {
        if (this.view != null) {
            this.view.onPause();
        }
        if (this.flowModel != null) {
            this.flowModel.resume();
        }
        if (this.signModel != null) {
            this.signModel.resume();
        }
        if (this.headerModel != null) {
            this.headerModel.resume();
        }
    }

    public void loadPageData(int type) {
        if (activity != null && flowModel != null) {
            AppLog.log("HomeNetSpeedPresenter", "---loadPageData----- requestType = " + type);
            // Refreshes the shared static userId on every load, then asks the flow model for the
            // given request type.
            userId = UidManager.getInstance().getUid();
            flowModel.load(userId, type);
        }
    }

    public void queryTaskReward(String rewardId, String type) {
        if (this.rewardModel != null) {
            this.rewardModel.query(rewardId, type);
        }
    }

    public void requestRtaTarget() {
        // Returns without fetching when there is no activity or no fetcher.
        if (activity == null || delayTimer == null) return;
        // only one request at a time; cleared in onRtaTarget
        if (requesting) return;

        // The flag is set before fetch, so a callback that arrives during fetch still clears it
        // and later requests are not blocked.
        this.requesting = true;
        this.delayTimer.fetch();
    }

    public void setCountdownListener(CountdownCallback countdownListener) {
        this.countdownListener = countdownListener;
    }

    public void onFlowReward(FlowRewardBean flowRewardBean) {
        if (view != null) {
            this.view.onFlowReward(flowRewardBean);
        }
        // Stored flow gold and count are reset to zero after every flow reward, even when no view
        // is attached.
        SpUtils.putDouble("KEY_FLOW_REWARD_GOLD", 0.0D);
        SpUtils.putLong("KEY_FLOW_COUNT", 0L);
    }

    public void requestSignReward() {
        if (activity != null && this.signModel != null) {
            // The uid is passed as read, even when empty, unlike requestStepReward, which skips an
            // empty uid.
            String uid = UidManager.getInstance().getUid();
            this.signModel.load(uid);
        }
    }

    public void requestDpReward(String type) {
        if (this.rewardModel != null) {
            this.rewardModel.request(type);
        }
    }

    public void showSignReward(SignRewardBean signRewardBean) {
        if (this.view != null) {
            this.view.onSignReward(signRewardBean);
        }
    }

    public void requestTaskList() {
        if (this.taskModel == null) {
            // Built once; success refreshes the view's ad state, and errors post a short toast.
            this.taskModel = new TaskModel(new ModelCallback<Object>() {
                @Override
                public void onSuccess(Object data, int code) {
                    if (HomeStepPresenter.this.view != null) {
                        HomeStepPresenter.this.view.refreshAdState();
                    }
                }

                @Override
                public void onError(String errMsg, int status) {
                    ToastUtils.postShort(errMsg);
                }
            });
        }
        this.taskModel.load();
    }

    public void saveState(Bundle outState) {
        // No null checks: the view, flowModel and signModel are all set in the constructor. The
        // bundle goes to the view's onCreate first, then each model writes its own state.
        this.view.onCreate(outState);
        this.flowModel.saveState(outState);
        this.signModel.saveState(outState);
    }

    public void requestTargetWithdraw() {
        new NetworkClient().rtaWithdraw(new NetworkClient.NetworkCallback<TargetWithdrawResultBean>() {
            @Override
            public void onFail(boolean isCache, int errorCode, String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(TargetWithdrawResultBean targetWithdrawResultBean, int status, String msg) {
                // Logs the success event before passing the withdrawn money to the withdraw
                // listener.
                UmengUtil.getInstance().onEventWithOldNewType(AppConfig.appContext, "cashpopup-withdraw-success");
                HomeStepPresenter.this.withdrawListener.onWithdrawSuccess(targetWithdrawResultBean.getMoney());
            }
        });
    }

    public void requestStepReward(String type) {
        String uid = UidManager.getInstance().getUid();
        // Skips when no uid is available; the result goes to the model callback given to the
        // constructor.
        if (this.stepModel == null || TextUtils.isEmpty(uid)) {
            return;
        }
        this.stepModel.load(uid, type);
    }
}
