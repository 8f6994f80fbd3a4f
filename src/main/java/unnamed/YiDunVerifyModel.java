/*
 * Sends YiDun captcha verification and error reports through NetworkClient and relays the answers
 * to a WithdrawListener. Both requests pass this object as the callback. onSuccess tells them
 * apart by the result's type and tags each with its request-type ordinal, while onFail always
 * reports verifyModelType, whichever request failed.
 */
package unnamed;

import com.garrilix.common.bean.YiDunVerifyBean;
import com.garrilix.common.bean.YiDunVerifyErrorBean;
import com.garrilix.common.contant.ModelRequestType;
import com.garrilix.common.network.NetworkClient;

public class YiDunVerifyModel implements NetworkClient.NetworkCallback {

    private WithdrawListener listener;
    private NetworkClient networkClient;

    /**
     * Ordinals of the request types, passed to the listener so it can tell which request answered.
     */
    public int verifyModelType = ModelRequestType.NEW_YI_DUN_VERIFY_MODEL.ordinal();
    public int verifyErrorModelType = ModelRequestType.NEW_YI_DUN_VERIFY_ERROR_MODEL.ordinal();


    public YiDunVerifyModel(WithdrawListener listener) {
        this.listener = listener;
        networkClient = new NetworkClient();
    }

    @Override
    public void onSuccess(Object data, int status, String msg) {
        AppLog.d("YiDunVerify Model", " status = " + status);
        // A null result is dropped without notifying the listener.
        if (data == null) {
            return;
        }
        // A result matching neither bean type is ignored.
        if (data instanceof YiDunVerifyBean) {
            AppLog.d("YiDunVerify Model", " success ");
            if (listener != null) {
                listener.onSuccess(data, verifyModelType);
            }
        }

        if (data instanceof YiDunVerifyErrorBean) {
            AppLog.d("YiDunVerify Model", "reportYiDunVerifyErrorSuccess ");
            if (listener != null) {
                listener.onSuccess(data, verifyErrorModelType);
            }
        }
    }

    @Override
    public void onFail(boolean isServerError, int errCode, String errMsg) {
        AppLog.d("YiDunVerifyModel", "onFailed serverError = " + isServerError + " errCode = " + errCode + " errMsg = " + errMsg);
        // The listener may be null, and the failure is then only logged.
        if (listener != null) {
            listener.onError(errMsg, verifyModelType);
        }
    }


    /**
     * Sends the current user id with the captcha's validate value and its id.
     */
    public void submitVerify(String validate, String captchaId) {
        if (networkClient != null) {
            String userId = UidManager.getInstance().getUid();
            networkClient.verifyYiDun(userId, validate, captchaId, this);
        }
    }

    /**
     * Sends the verify-error report for the current user.
     */
    public void reportVerifyError() {
        if (networkClient != null) {
            String userId = UidManager.getInstance().getUid();
            networkClient.reportVerifyError(userId, this);
        }

    }
}
