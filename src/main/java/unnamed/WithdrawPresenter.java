/*
 * Drives a withdrawal screen by sending balance, withdraw, account-binding, captcha, unlock,
 * sign-reward and task requests to their models and passing the outcomes to the
 * AtmWithDrawFragment. The presenter is itself the callback for the balance, withdraw, account and
 * captcha models built in the constructor. The sign-reward and task models are created on first
 * use and reused. Every view call is skipped when the view is null. Withdraw, account, balance and
 * unlock requests use the uid captured at construction.
 */
package unnamed;

import android.app.Activity;

import com.garrilix.common.bean.YiDunVerifyBean;
import com.garrilix.common.bean.YiDunVerifyErrorBean;
import com.garrilix.common.bean.walk.SignRewardBean;
import com.garrilix.common.bean.walk.UserInfo;
import com.garrilix.common.bean.walk.WithdrawResult;
import com.garrilix.walk.home.fragment.AtmWithDrawFragment;

public class WithdrawPresenter implements ModelCallback<WithdrawResult> {

    private final com.garrilix.walk.home.model.WithdrawModel withdrawModel;
    private com.garrilix.walk.home.model.TaskModel userInfoModel;
    private UserAuthModel accountModel;
    private com.garrilix.walk.home.model.BalanceModel balanceModel;
    private AtmWithDrawFragment view;
    private final String uid;
    private com.garrilix.walk.home.model.WithdrawCaptchaModel captchaModel;
    private com.garrilix.walk.home.model.SignRewardModel signRewardModel;

    public WithdrawPresenter(Activity activity, AtmWithDrawFragment view) {
        this.view = view;
        balanceModel = new com.garrilix.walk.home.model.BalanceModel(this);

        withdrawModel = new com.garrilix.walk.home.model.WithdrawModel(this);

        accountModel = new UserAuthModel(this);

        captchaModel = new com.garrilix.walk.home.model.WithdrawCaptchaModel(this);

        // The uid is read once; methods using this field keep it even if the uid changes later.
        uid = UidManager.getInstance().getUid();
    }

    public void startCaptchaVerify(String bizKey) {
        // A new unlock callback is made on each call; on success the balance is reloaded before
        // the view hears of the unlock.
        UnLockModelCallback unLockModelCallback = new UnLockModelCallback(new ModelCallback(){
            @Override
            public void onSuccess(Object data, int status) {
                loadBalance();
                if (view != null) {
                    view.onUnlockSuccess();
                }
            }

            @Override
            public void onError(String msg, int status) {
                if (view != null) {
                    view.onRequestFailed(status, msg);
                }
            }
        });
        unLockModelCallback.unlock(uid, bizKey);
    }

    public void showError(String msg, int status) {
        if (view != null) {
            view.onRequestFailed(status, msg);
        }
    }

    public void onUserInfo(Object data, int status) {
        // Only status 111 together with a UserInfo shows it; any other status or type is ignored.
        if (status == 111) {
            if (data instanceof UserInfo && view != null) {
                view.showUserInfo((UserInfo) data);
            }
        }
    }

    public void withdraw(String payMethod, String rate, String money, String account, String name) {
        if (withdrawModel != null) {
            // All five withdrawal fields are forwarded as given with the stored uid; no validation
            // happens here.
            withdrawModel.withdraw(uid, payMethod, rate, money, account, name);
        }
    }

    public void submitAccount(String name, String account) {
        if (accountModel != null) {
            accountModel.bindAccount(uid, name, account);
        }
    }

    /**
     * Checks the caller's captcha pass for the stored user.
     */
    public void verifyCaptcha(String validate, String captchaId) {
        // Only the validate token and the captcha id are passed; the uid field is not sent.
        if (captchaModel != null) {
            captchaModel.verify(validate, captchaId);
        }
    }

    public void onVerifyError(YiDunVerifyErrorBean bean) {
        if (view != null) {
            view.showVerifyError(bean);
        }
    }

    public void onSecurityCheck(Object data, int status) {
        // Only status 211 opens the security check; other statuses do nothing.
        if (status == 211) {
            if (view != null) {
                view.showSecurityCheck();
            }
        }
    }

    public void requestSignReward() {
        // Created on the first call and reused, so its callback and view binding stay fixed from
        // then on.
        if (signRewardModel == null) {
            signRewardModel = new com.garrilix.walk.home.model.SignRewardModel(new ModelCallback<SignRewardBean>() {
                @Override
                public void onSuccess(SignRewardBean data, int status){
                    if (view != null) {
                        view.showSignReward(data);
                    }
                }

                @Override
                public void onError(String msg, int status) {
                    if (view != null) {
                        view.onRequestFailed(status, msg);
                    }
                }
            });
        }
        // Reads the uid fresh, unlike methods that use the uid field.
        signRewardModel.requestSignReward(UidManager.getInstance().getUid(), "2");
    }

    public void onYiDunResult(YiDunVerifyBean data) {
        // Success needs both a view and a true result; when there is a view and the result is
        // false, the fixed failure text and code 101 are shown.
        if (view != null && data.isResult()) {
            view.onVerifySuccess();
        } else {
            if (view != null) {
                view.showVerifyFailed("验证失败，请重新验证!", 101);
            }
        }
    }

    @Override
    public void onSuccess(WithdrawResult data, int status) {
        if (view != null) {
            // Status goes first to the view, the reverse of ModelCallback's argument order.
            view.showWithdrawResult(status, data);
        }
    }


    @Override
    public void onError(String msg, int status) {
        if (view != null) {
            view.onRequestFailed(status, msg);
        }
    }

    public void loadBalance() {
        if (balanceModel != null) {
            // Uses the constructor's uid; startCaptchaVerify also calls this after a successful
            // unlock.
            balanceModel.requestBalance(uid, "1");
        }
    }

    public void onAccountResult(String type, int status) {
        if (view != null) {
            view.showAccountResult(type, status);
        }
    }

    public void onVerifyFailed(String username, int status) {
        if (view != null) {
            view.showVerifyFailed(username, status);
        }
    }

    public void loadUserInfo() {
        // Created lazily and reused. Despite the method name, success only calls onTaskDone, and
        // errors show a toast instead of reaching the view.
        if (userInfoModel == null) {
            userInfoModel = new com.garrilix.walk.home.model.TaskModel(new ModelCallback<Object>() {

                @Override
                public void onSuccess(Object data, int status) {
                    if (view != null) {
                        view.onTaskDone();
                    }
                }


                @Override
                public void onError(String msg, int status) {
                    ToastUtils.postShort(msg);
                }

            });
        }
        userInfoModel.load();
    }

    /**
     * Only the captcha check is cancelled; other requests keep running.
     */
    public void cancel() {
        if (captchaModel != null) {
            captchaModel.cancel();
        }
    }
}
