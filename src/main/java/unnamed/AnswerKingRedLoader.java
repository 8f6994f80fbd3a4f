/*
 * Requests AnswerKingRedBean data through NetworkClient and relays the outcome to a ModelCallback,
 * acting itself as the network callback.
 */
package unnamed;

import com.garrilix.common.bean.walk.AnswerKingRedBean;
import com.garrilix.common.network.NetworkClient;

public class AnswerKingRedLoader implements NetworkClient.NetworkCallback<AnswerKingRedBean> {

    private NetworkClient client=new NetworkClient();

    private ModelCallback<AnswerKingRedBean> callback;

    public AnswerKingRedLoader(ModelCallback<AnswerKingRedBean> callback){
        this.callback=callback;
    }

    @Override
    public void onSuccess(AnswerKingRedBean data, int code,String message) {
        if (callback!=null){
            // The server message is dropped, so only the data and code reach the model callback.
            callback.onSuccess(data,code);
        }
    }

    @Override
    public void onFail(boolean isCache, int errorCode, String message) {
        if (callback!=null){
            // The argument order reverses here, with the message first and then the error code,
            // and isCache is not passed on.
            callback.onError(message,errorCode);
        }
    }

    /**
     * 加载答题王红包
     * @param token 用户信息
     */
    public void load(String token) {
        if (client != null){
            client.requestAnswerKingRed(token,this);
        }
    }
}
