/*
 * Runs a daily reward flow through one process-wide presenter. A click on the reward view fetches
 * the offered gold, and that result is cached and shown in a dialog. requestReward then claims the
 * offer using the cached task id. A successful claim closes the dialog, clears the cached offer,
 * and updates the view and listener with the formatted gold. For type "1" it also records the
 * day's sign-in value. Every model callback returns early once the context is null or is a
 * finishing or destroyed activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.garrilix.common.bean.walk.DpRewardData;
import com.garrilix.common.bean.walk.DpRewardGoldData;
import com.garrilix.walk.home.model.DpGoldModel;
import com.garrilix.walk.home.model.DpRewardModel;
import com.garrilix.walk.home.model.DpTaskModel;
import com.garrilix.walk.utils.MoneyUtils;

public class DpRewardPresenter implements RewardCallback {
    /**
     * Double-checked locking needs volatile so other threads see a fully built presenter; release
     * sets it back to null, so the next getInstance builds a new one.
     */
    private static volatile DpRewardPresenter instance; // Singleton instance

    private DpGoldModel goldModel;
    private DpRewardView rewardView;
    private DpRewardModel rewardModel;
    private RewardListener rewardListener;
    private boolean loading;
    /**
     * Offer from the last successful gold fetch; requestReward needs it and its task id, and it is
     * cleared on dismiss and after a successful claim.
     */
    private DpRewardGoldData goldData;
    private Context context;
    private DpTaskModel taskModel;

    /**
     * A null context counts as gone; a context that is not an Activity is never treated as gone.
     */
    private boolean isActivityGone() {
        Context context = this.context;
        if (context == null) {
            return true;
        }
        return context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) this.context).isDestroyed());
    }

    /**
     * The context is used only when the presenter is first created; later calls return the
     * existing presenter whatever context they pass.
     */
    public static DpRewardPresenter getInstance(Context context) {
        if (instance == null) {
            synchronized (DpRewardPresenter.class) {
                if (instance == null) {
                    instance = new DpRewardPresenter(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onRewardClick() {
        requestGold();
    }

    @Override
    public void onRewardDismiss() {
        // Without a cached offer, requestReward returns without claiming until the next gold fetch
        // succeeds.
        this.goldData = null;
    }

    public DpRewardPresenter(Context context) {
        this.context = context;

        // The view gets this presenter as constructor argument and as reward callback, so its
        // clicks and dismissals come back to onRewardClick and onRewardDismiss.
        this.rewardView = new DpRewardView(context, this);
        this.rewardView.setRewardCallback(this);
        this.rewardView.createView(null);

        rewardModel = new DpRewardModel(new DpDataCallback<DpRewardData>() {
            @Override
            public void onSuccess(DpRewardData rewardData, String type) {
                // Loading is cleared before the activity check so it resets even when the result
                // is dropped.
                loading = false;
                if (rewardView == null || isActivityGone()) {
                    return;
                }
                dismissDialog();
                // Clearing the offer here means the same task id cannot be claimed twice through
                // requestReward.
                goldData = null;
                rewardView.onFetchSuccess(rewardData, type);
                if (rewardListener != null && rewardData != null) {
                    rewardListener.onGoldUpdate(MoneyUtils.format(rewardData.getGold()));
                }
                // Type "1" stores today under KEY_DP_REWARD and shows the completion toast.
                if ("1".equals(type)) {
                    SpUtils.putString("KEY_DP_REWARD", SignInSettings.getSignInValue());
                    ToastUtils.show("今天的奖励任务已完成！");
                }
            }

            @Override
            public void onFail(String errMsg) {
                loading = false;
                if (rewardView == null || isActivityGone()) {
                    return;
                }
                rewardView.onFetchFail(errMsg);
            }
        });

        goldModel = new DpGoldModel(new DpDataCallback<DpRewardGoldData>() {
            @Override
            public void onSuccess(DpRewardGoldData rewardData, String type) {
                // The offer is cached before the activity check, so it is kept even when no dialog
                // can be shown.
                goldData = rewardData;
                if (rewardView == null || isActivityGone()) {
                    return;
                }
                if (goldData != null) {
                    rewardView.showRewardDialog(goldData.getGold());
                }
            }

            @Override
            public void onFail(String errMsg) {
                if (rewardView == null || isActivityGone()) {
                    return;
                }
                // On failure the dialog is shown again with the offer from an earlier successful
                // fetch, if that offer has not been cleared.
                if (goldData != null) {
                    rewardView.showRewardDialog(goldData.getGold());
                }
            }
        });

        taskModel = new DpTaskModel();
    }

    public void saveState(Bundle outState) {
        // Each collaborator writes its own state into the same bundle, view first and gold model
        // last.
        this.rewardView.saveState(outState);
        this.rewardModel.saveState(outState);
        this.taskModel.saveState(outState);
        this.goldModel.saveState(outState);
    }

    public void release() {
        if (this.rewardView != null) {
            this.rewardView.onDestroy();
        }
        if (rewardModel != null) {
            rewardModel.release();
        }
        if (taskModel != null) {
            taskModel.release();
        }
        if (goldModel != null) {
            goldModel.release();
        }
        // Clearing the singleton lets the next getInstance build a fresh presenter with a new
        // context, since this one's collaborators are now released.
        instance = null;
    }

    public void dismissDialog() {
        if (rewardView == null) {
            return;
        }
        rewardView.resetView();
    }

    public void showRewardDialog(FragmentActivity baseActivity) {
        // A red switch value of 1 keeps the reward view from being shown at all.
        if (rewardView != null && AppConfig.appConfig.getRedSwitch() != 1) {
            rewardView.showView(baseActivity);
        }
    }

    public void requestGold() {
        String uid = UidManager.getInstance().getUid();
        if (rewardModel == null || TextUtils.isEmpty(uid)) {
            return;
        }
        // Only the gold offer is fetched here; its result arrives in the goldModel callback set up
        // in the constructor.
        goldModel.load(uid);
    }

    public void showBubble() {
        // Hides the reward view, under the same red switch rule as showRewardDialog.
        if (rewardView != null && AppConfig.appConfig.getRedSwitch() != 1) {
            rewardView.hideView();
        }
    }

    public void setListener(RewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    public void reportTask(String day, String uuid) {
        String uid = UidManager.getInstance().getUid();
        if (taskModel == null || TextUtils.isEmpty(uid)) {
            return;
        }
        taskModel.report(uid, day, uuid);
    }

    public void setTaskCallback(DpTaskCallback callback) {
        if (taskModel != null) {
            taskModel.setCallback(callback);
        }
    }

    public void requestReward(boolean doneTask) {
        String uid = UidManager.getInstance().getUid();
        // Returns silently when there is no uid, no cached offer, or an offer without a task id.
        if (rewardModel == null || goldData == null || TextUtils.isEmpty(uid) || TextUtils.isEmpty(goldData.getTaskId())) {
            return;
        }
        String taskId = goldData.getTaskId();
        // For example requestReward(false) sends "1", which on success stores today under
        // KEY_DP_REWARD; true sends "2", which does not.
        String rewardType = doneTask ? "2" : "1";
        rewardModel.requestReward(uid, taskId, rewardType);
    }
}
