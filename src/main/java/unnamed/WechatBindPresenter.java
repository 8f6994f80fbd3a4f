/*
 * Sends a WeChat account's profile to the server for binding to a user id and relays the result to
 * a BindCallback. Both outcomes are logged under the tag BindWXModel.
 */
package unnamed;

import com.garrilix.common.bean.tx.WechatBean;
import com.garrilix.common.network.NetworkClient;

public class WechatBindPresenter implements NetworkClient.NetworkCallback {

    /**
     * 绑定微信对象
     */
    private NetworkClient network;

    /**
     * 绑定结果回调
     */
    private BindCallback listener;

    public WechatBindPresenter(BindCallback listener) {
        network = new NetworkClient();
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object data, int status, String msg) {
        // The payload data is ignored; only status and msg reach the listener.
        AppLog.log("BindWXModel","status = " + status + " msg = " +msg);
        if (listener != null) {
            listener.onSuccess(status,msg);
        }
    }

    @Override
    public void onFail(boolean isNetworkError, int httpCode, String msg) {
        if (listener != null) {
            listener.onFail(httpCode,msg);
        }
        // isNetworkError is logged here but not passed to the listener.
        AppLog.log("BindWXModel","serverError = " + isNetworkError + " errCode = " + httpCode + " errMsg = " + msg);
    }


    public void bindWechat(String uid, WechatBean bean) {
        if (network == null) {
            return;
        }
        // bean must be non-null. A sex value of 2 is sent as 女 (female), and any other value,
        // including unknown, as 男 (male).
        network.bindWechat(uid,bean.getUnionid(),
                bean.getOpenid(),
                bean.getNickname(),bean.getHeadimgurl(),
                bean.getSex() == 2 ? "女":"男",bean.getProvince(),bean.getCity(),this);
    }
}
