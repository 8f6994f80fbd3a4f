/*
 * Wraps a NetworkClient for one ResponseListener: subscribe and send start client calls with this
 * object as the callback, and the two callback methods hand results or failures on to the
 * listener. unsubscribe and close both end in cancelAll, whatever room id is given.
 */
package unnamed;

import com.garrilix.common.network.NetworkClient;

public class ChatRoomClient implements com.garrilix.common.network.NetworkClient.NetworkCallback {

    private ResponseListener listener;
    private NetworkClient client;

    public ChatRoomClient(ResponseListener listener) {
        this.listener = listener;
        this.client = new NetworkClient();
    }


    @Override
    public void onFail(boolean isError, int code, String msg) {
        if (listener != null) {
            listener.onError(code, msg);
        }
    }

    @Override
    public void onSuccess(Object data, int status, String msg) {
        // Null payloads are dropped silently, and status and msg are never forwarded.
        if (data != null) {
            if (listener != null) {
                listener.onResponse(data);
            }
        }

    }

    public void subscribe(String roomId) {
        // The client null checks cannot trigger after construction, because the constructor always
        // assigns a new NetworkClient and no method here clears it.
        if (client == null) {
            return;
        }
        client.pageData("1", roomId, this);
    }


    public void unsubscribe(String roomId) {
        if (client == null) {
            return;
        }
        client.cancelAll();
    }

    public void close() {
        if (client != null) {
            client.cancelAll();
        }
    }

    public void send(String msg, String roomId, String lastLuckyRedHitTime) {
        if (client == null) {
            return;
        }
        client.sendChatMessage(roomId, msg, this);

    }


}
