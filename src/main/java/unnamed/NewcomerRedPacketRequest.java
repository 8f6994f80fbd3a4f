package unnamed;

import com.garrilix.common.network.NetworkClient;

/**
 * Asks the server whether the new user's red-packet dialog is to be shown. destroy drops the
 * answer of a request still on its way.
 */
public class NewcomerRedPacketRequest {
    private final NetworkClient client = new NetworkClient();

    public void requestIsShownDialog(NetworkClient.NetworkCallback<Object> callback) {
        client.requestIsShownDialog(callback);
    }

    public void destroy() {
        client.setCallback(null);
    }
}
