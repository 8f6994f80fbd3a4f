package unnamed;

import com.garrilix.common.network.NetworkClient;

/**
 * Adapts NetworkClient callbacks to a ResponseListener. Each instance creates one NetworkClient
 * and uses it for every room.
 */
public class SocketClient implements com.garrilix.common.network.NetworkClient.NetworkCallback {

    private ResponseListener listener;
    private NetworkClient socket;

    public SocketClient(ResponseListener listener) {
        this.listener = listener;
        this.socket = new NetworkClient();
    }


    @Override
    public void onFail(boolean online, int waitTimeSentCount, String roomId) {
        if (listener != null) {
            listener.onError(waitTimeSentCount, roomId);
        }
    }

    @Override
    public void onSuccess(Object data, int sentId, String roomId) {
        // Null payloads are dropped silently, and sentId and roomId are never forwarded.
        if (data != null) {
            if (listener != null) {
                listener.onResponse(data);
            }
        }

    }

    public void subscribe(String roomId) {
        if (socket == null) {
            return;
        }
        socket.pageData("1", roomId, this);
    }


    public void unsubscribe(String roomId) {
        if (socket == null) {
            return;
        }
        socket.cancelAll();
    }

    public void close() {
        if (socket != null) {
            socket.cancelAll();
        }
    }

    public void send(String msg, String roomId, String lastLuckyRedHitTime) {
        if (socket == null) {
            return;
        }
        socket.sendChatMessage(roomId, msg, this);

    }


}
