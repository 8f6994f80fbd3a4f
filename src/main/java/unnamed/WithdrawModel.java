/*
 * Sends a withdrawal request through a NetworkClient and relays the reply to a WithdrawListener.
 * Each result carries requestType, so a listener shared by several models can tell which request
 * answered. Success passes the response data on; failure passes only the error message, and status
 * and error codes are only logged.
 */
package unnamed;

import com.garrilix.common.contant.ModelRequestType;
import com.garrilix.common.network.NetworkClient;

public class WithdrawModel implements NetworkClient.NetworkCallback {

    /**
     * This is the enum's ordinal, so reordering ModelRequestType constants changes the number
     * listeners receive.
     */
    public int requestType = ModelRequestType.NEW_TI_XIAN_MODEL.ordinal();

    private WithdrawListener<Object> listener;
    private NetworkClient network = new NetworkClient();

    public WithdrawModel(WithdrawListener<Object> listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object data, int status, String msg) {
        AppLog.log("TiXianModel", "status = " + status + " msg = " + msg);
        // Without a listener the reply is only logged.
        if (listener != null) {
            listener.onSuccess(data, requestType);
        }
    }

    @Override
    public void onFail(boolean serverError, int errCode, String errMsg) {
        if (listener != null) {
            listener.onError(errMsg, requestType);
        }
        AppLog.log("TiXianModel", "serverError = " + serverError + " errCode = " + errCode
                + " errMsg = " + errMsg);
    }

    /**
     * 提现
     */
    public void requestWithdraw(String uid, String money, String withdrawId,
                                String type, String prepay,String payType) {
        if (network != null) {
            // This model is passed as the callback, so the response comes back through onSuccess
            // or onFail.
            network.requestWithdraw(uid, money, withdrawId, type, prepay, payType, this);
        }
    }

}
