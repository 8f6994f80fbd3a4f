/*
 * Sends an ID number, real name and payout account through NetworkClient and relays the result to
 * a WithdrawListener, tagged with a fixed request code.
 */
package unnamed;

import com.garrilix.common.contant.ModelRequestType;
import com.garrilix.common.network.NetworkClient;

public class NewUserAuthPresenter implements NetworkClient.NetworkCallback<Object> {

    /**
     * 回调监听引用，用于事件的回调
     */
    private WithdrawListener callback;

    /**
     * 请求类型
     */
    private int requestCode;

    /**
     * 网络请求类，用于发起网络请求
     */
    private NetworkClient network;

    /**
     * 构造函数，初始化网络请求实例
     *
     * @param callback 提现结果回调
     */
    public NewUserAuthPresenter(WithdrawListener callback) {
        // The code is the enum constant's ordinal, so reordering ModelRequestType changes the
        // value that listeners receive.
        requestCode = ModelRequestType.NEW_USER_AUTH_MODEL.ordinal();
        this.callback = callback;
        network = new NetworkClient();
    }

    @Override
    public void onSuccess(Object data, int code, String msg) {
        // Only data reaches the listener; the server's code and msg are dropped.
        if (callback != null) {
            callback.onSuccess(data,requestCode);
        }
    }

    @Override
    public void onFail(boolean isCache, int httpCode, String msg) {
        // Only msg is forwarded; isCache and httpCode are dropped, and with a null listener the
        // result is ignored.
        if (callback != null) {
            callback.onError(msg,requestCode);
        }
    }

    public void requestNewUserAuth(String idNumber, String realName, String alipayAccount) {
        // Both callbacks echo requestCode back.
        if (network != null) {
            // Submits through NetworkClient.bindPhone, with the three values in this order and
            // this presenter as the callback.
            network.bindPhone(idNumber,realName,alipayAccount,this);
        }
    }
}
