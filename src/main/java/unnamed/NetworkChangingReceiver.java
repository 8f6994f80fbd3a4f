/*
 * Broadcast receiver that logs every non-empty action. For connectivity changes, it first notifies
 * its listener synchronously and then posts a NetworkChangeEvent on the default EventBus 500 ms
 * later through MainThreadRunner. Other actions are only logged.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.garrilix.common.bean.walk.NetworkChangeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络状态改变的广播接收类
 */

public class NetworkChangingReceiver extends BroadcastReceiver {

    private NetworkChangeListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            AppLog.info("NetworkChangingReceiver", "NetworkChangingReceiver action = " + action);
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // setListener must be called before any connectivity broadcast arrives.
                listener.onNetworkChanged();
            MainThreadRunner.postDelayed(new SafeRunnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new NetworkChangeEvent());
            }
            }, 500);
            }
        }
    }

    public void setListener(NetworkChangeListener listener) {
        this.listener = listener;
    }

    public interface NetworkChangeListener {
        void onNetworkChanged();
    }

}
