/*
 * Gathers three request helpers behind one object. Each helper is built with this object as its
 * listener, so its success and error results come back through onSuccess and onError and are
 * forwarded to the callback given to the constructor. The uid read from UidManager at construction
 * is passed as the first argument to the withdraw and new-user-auth requests.
 */
package unnamed;

import android.app.Activity;

public class ActivityDelegate implements WithdrawListener<Object> {
    private final WithdrawModel authHelper;
    private WithdrawListener callback;
    private YiDunVerifyModel adHelper;
    private NewUserAuthPresenter payHelper;
    /**
     * Read once in the constructor, so every request from this object uses the uid held at that
     * moment.
     */
    private final String appId;

    public ActivityDelegate(Activity activity, WithdrawListener callback) {
        this.callback = callback;
        authHelper = new WithdrawModel(this);
        payHelper = new NewUserAuthPresenter(this);
        adHelper = new YiDunVerifyModel(this);
        appId = UidManager.getInstance().getUid();
    }

    @Override
    public void onSuccess(Object result, int requestCode) {
        // With no callback, the result is dropped.
        if (callback != null)
            callback.onSuccess(result, requestCode);
    }

    @Override
    public void onError(String msg, int requestCode) {
        if (callback != null)
            callback.onError(msg, requestCode);
    }

    /**
     * Sends a withdraw request through WithdrawModel with the stored uid and the given fields.
     */
    public void login(String jsonData, String randomStr, String callbackKey, String activityId, String asUid) {
        if (authHelper != null) {
            authHelper.requestWithdraw(appId, jsonData, randomStr, callbackKey, activityId, asUid);
        }
    }

    public void reportEvent(String asUid, String info) {
        if (payHelper != null)
            payHelper.requestNewUserAuth(appId, asUid, info);
    }

    /**
     * Submits a verification through YiDunVerifyModel.
     */
    public void pay(String nonce, String user) {
        if (adHelper != null)
            adHelper.submitVerify(nonce, user);
    }

    /**
     * Reports a verification error through YiDunVerifyModel.
     */
    public void showAd() {
        if (adHelper != null)
            adHelper.reportVerifyError();
    }
}
