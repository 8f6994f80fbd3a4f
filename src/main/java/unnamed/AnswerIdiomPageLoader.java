/*
 * Requests an answer-idiom page for a uuid through its own NetworkClient and acts as that client's
 * callback. A success passes the bean and status on to the ModelCallback. A failure passes the
 * error text and code, in that order.
 */
package unnamed;

import com.garrilix.common.bean.walk.AnswerIdiomPageBean;
import com.garrilix.common.network.NetworkClient;

/**
 * Adapts NetworkClient replies to ModelCallback, dropping the tips text and the isCache
 * flag.
 */
public class AnswerIdiomPageLoader implements NetworkClient.NetworkCallback<AnswerIdiomPageBean> {

    private NetworkClient client = new NetworkClient();
    private ModelCallback<AnswerIdiomPageBean> listener;

    /**
     * The listener may be null; replies then still arrive and are dropped.
     */
    public AnswerIdiomPageLoader(ModelCallback<AnswerIdiomPageBean> listener) {
        this.listener = listener;
    }

    public void loadPage(String uuid){
        if (client!=null){
            client.requestAnswerIdiomPage(uuid,this);
        }
    }

    @Override
    public void onSuccess(AnswerIdiomPageBean result, int status, String tips) {
        if (listener!=null){
            listener.onSuccess(result,status);
        }
    }

    @Override
    public void onFail(boolean isCache, int errorCode, String error) {
        if (listener!=null){
            listener.onError(error,errorCode);
        }
    }
}
