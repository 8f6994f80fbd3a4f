package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.garrilix.common.network.NetworkClient;

import java.util.Map;

/**
 * Alipay login: the Alipay app authorises the user, and the auth code binds the Alipay account on
 * the server. The callers read IdCallback the other way round from its names, and it is called to
 * match them: onFail() when the account is bound, onSuccess(message) when it is not.
 */
public class AlipayAuthHelper implements NetworkClient.NetworkCallback<Object> {
    private static final String APP_ID = "YOUR_ALIPAY_APP_ID";
    private final Activity activity;
    private final IdCallback callback;

    public AlipayAuthHelper(Activity activity, IdCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** The Alipay call blocks, so it runs on a thread of its own. */
    public void startAuth() {
        String authInfo = "apiname=com.alipay.account.auth&app_id=" + APP_ID + "&target_id=" + UidManager.getInstance().getUid();
        new Thread(() -> {
            Map<String, String> result = new AuthTask(activity).authV2(authInfo, true);
            activity.runOnUiThread(() -> onAuthResult(result));
        }).start();
    }

    private void onAuthResult(Map<String, String> result) {
        String authCode = Uri.parse("?" + result.get("result")).getQueryParameter("auth_code");
        if (!"9000".equals(result.get("resultStatus")) || TextUtils.isEmpty(authCode)) {
            callback.onSuccess(result.get("memo"));
            return;
        }
        new NetworkClient().bindAlipay(authCode, this);
    }

    @Override
    public void onSuccess(Object data, int status, String msg) {
        callback.onFail();
    }

    @Override
    public void onFail(boolean isCache, int errorCode, String msg) {
        callback.onSuccess(msg);
    }
}
