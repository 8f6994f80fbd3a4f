package unnamed;

import com.garrilix.common.network.NetworkClient;

/** Hears the server's answer to a reported DP task. */
public interface DpTaskCallback extends NetworkClient.NetworkCallback<Object> {
}
