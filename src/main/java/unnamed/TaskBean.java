package unnamed;

import com.garrilix.common.network.NetworkClient;

/** Hears the server's answer to a reported DP task. */
public interface TaskBean extends NetworkClient.NetworkCallback<Object> {
}
