package unnamed;

import com.garrilix.common.bean.walk.AnswerKingRedBean;
import com.garrilix.common.network.NetworkClient;

public class AnswerKingRedPresenter implements NetworkClient.NetworkCallback<AnswerKingRedBean> {
    private NetworkClient requestHelper;
    private DataCallback<AnswerKingRedBean> callback;

    public AnswerKingRedPresenter(DataCallback<AnswerKingRedBean> callback) {
        requestHelper = new NetworkClient();
        this.callback = callback;
    }

    @Override
    public void onFailure(boolean isException, int code, String message) {
        if (callback != null) {
            callback.onFailure(message, code);
        }
    }

    public void sendRequest(String url) {
        if (requestHelper != null) {
            requestHelper.requestAsync(url, this);
        }
    }

    @Override
    public void onSuccess(AnswerKingRedBean result, int code, String message) {
        if (callback != null) {
            callback.onSuccess(result, code);
        }
    }
}
