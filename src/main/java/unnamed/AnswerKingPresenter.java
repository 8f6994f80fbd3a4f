/*
 * Submits an answer for a bizKey through a NetworkClient and forwards the network callback's
 * result to a typed ModelCallback; cancel aborts requests still running on that client.
 */
package unnamed;

import com.garrilix.common.bean.walk.AnswerKingAnswerBean;
import com.garrilix.common.network.NetworkClient;

public class AnswerKingPresenter implements NetworkClient.NetworkCallback<AnswerKingAnswerBean> {

    private NetworkClient client;
    private ModelCallback<AnswerKingAnswerBean> callback;

    public AnswerKingPresenter(ModelCallback<AnswerKingAnswerBean> callback) {
        this.client = new NetworkClient();
        this.callback = callback;
    }

    public void requestAnswer(String uid, String bizKey, String answer) {
        if (client != null) {
            client.answerKing(uid, bizKey, answer, this);
        }
    }

    @Override
    public void onFail(boolean isCache, int errCode, String errMsg) {
        if (callback != null) {
            callback.onError(errMsg, errCode);
        }
    }

    @Override
    public void onSuccess(AnswerKingAnswerBean data, int status, String msg) {
        // Data is forwarded even when null, so the callback must handle a null bean.
        if (callback != null) {
            callback.onSuccess(data, status);
        }
    }

    public void cancel() {
        if (client != null) {
            // cancelAll applies to every request on this presenter's client, not only the last
            // answer.
            client.cancelAll();
        }
    }
}
