/*
 * Relays the outcome of one network request to a ModelCallback. sendRequest passes the URL to
 * NetworkClient.requestAnswerKingRed with this object as the callback. When NetworkClient later
 * calls onSuccess or onFail, the bean and code, or the message and code, are passed on.
 */
package unnamed;

import com.garrilix.common.bean.walk.AnswerKingRedBean;
import com.garrilix.common.network.NetworkClient;

public class AnswerKingRedPresenter implements NetworkClient.NetworkCallback<AnswerKingRedBean> {
    private NetworkClient requestHelper;
    private ModelCallback<AnswerKingRedBean> callback;

    public AnswerKingRedPresenter(ModelCallback<AnswerKingRedBean> callback) {
        requestHelper = new NetworkClient();
        this.callback = callback;
    }

    @Override
    public void onFail(boolean isCache, int code, String message) {
        if (callback != null) {
            callback.onError(message, code);
        }
    }

    public void sendRequest(String url) {
        if (requestHelper != null) {
            requestHelper.requestAnswerKingRed(url, this);
        }
    }

    @Override
    public void onSuccess(AnswerKingRedBean result, int code, String message) {
        if (callback != null) {
            callback.onSuccess(result, code);
        }
    }
}
