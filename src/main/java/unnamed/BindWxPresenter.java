/*
 * Binds a WeChat account to the current user through a chain of steps. startLogin sends an SDK
 * auth request whose state carries the login type, then sets a global flag that an auth is in
 * progress. The code from the reply must be handed to requestAccessToken, which exchanges it for
 * an openid and token. fetchUserInfo then loads the profile with them, and bindWechat sends that
 * profile with the current uid to WechatBindModel. Each HTTP response is handled through
 * MainThreadRunner, and UI work is skipped once the Activity is finishing or destroyed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.garrilix.common.R;
import com.garrilix.common.app.AppConfig;
import com.garrilix.common.bean.tx.WechatBean;
import com.garrilix.walk.home.model.WechatBindModel;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BindWxPresenter {

    private String TAG = BindWxPresenter.class.getSimpleName();

    private IWXAPI wxApi;
    private Context context;
    private BindListener listener;
    /** Read by the withdraw flow: at 0 a finished bind goes on to the withdrawal. */
    public int bindStatus;
    /**
     * Login type of the last startLogin call; it stays "-1" until one is made.
     */
    private String state = "-1";

    public BindWxPresenter(Context context, BindListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Builds a new client on every request; its interceptor adds the JSON, gzip and keep-alive
     * headers to each call it sends.
     */
    private OkHttpClient createHttpClient() {
        return new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    okhttp3.Request.Builder request = chain.request().newBuilder();
                    request.addHeader("Content-Type", "application/json;charset=UTF-8")
                            .addHeader("Accept-Encoding", "gzip, deflate")
                            .addHeader("Connection", "keep-alive")
                            .addHeader("Accept", ":application/json");
                    return chain.proceed(request.build());
                })
                .build();
    }

    /**
     * The context must be an Activity, since it is cast without a check; true also when there is
     * no context at all.
     */
    private boolean isActivityGone() {
        return context == null || ((Activity) context).isFinishing() || ((Activity) context).isDestroyed();
    }

    /**
     * Queries sns/userinfo with the token pair from requestAccessToken; the base URL comes from
     * the wx_api_url string resource, so that value must end with a slash.
     */
    private void fetchUserInfo(String openId, String accessToken) {
        OkHttpClient client = createHttpClient();

        String apiUrl = context.getString(R.string.wx_api_url) + "sns/userinfo";
        String params = "?lang=zh_CN&access_token=" + accessToken + "&openid=" + openId;

        Request request = new Request.Builder().url(apiUrl + params).get().build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MainThreadRunner.post(new SafeRunnable() {
                    @Override
                    public void run() {
                        if (isActivityGone()) {
                            return;
                        }
                        ToastUtils.show("网络连接失败，请重试...");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, on the OkHttp callback thread, before posting, because a
                // response body can be consumed only once.
                String responseStr = new String(response.body().string().getBytes("UTF-8"), "UTF-8");

                MainThreadRunner.post(new SafeRunnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "responseStr getThirdPartBindInfo =" + responseStr);
                        // Gson returns null for an empty body, and in that case no bind is
                        // attempted.
                        WechatBean wechatBean = new Gson().fromJson(responseStr, WechatBean.class);
                        if (wechatBean == null) {
                            return;
                        }

                        bindWechat(wechatBean);
                    }
                });
            }
        });
    }

    /**
     * Only a callback code of 200 counts as success; any other code, or onFail, sends the server
     * message to onBindFail.
     */
    private void bindWechat(WechatBean wechatBean) {
        new WechatBindModel(new BindCallback() {
            @Override
            public void onSuccess(int code, String msg) {
                if (code == 200) {
                    // Once the Activity is gone, a successful bind updates neither the listener
                    // nor the stored avatar and nickname, because the method returns before both.
                    if (isActivityGone()) {
                        return;
                    }

                    ToastUtils.showLong("绑定成功！");

                    if (listener != null) {
                        listener.onBindSuccess(wechatBean);
                    }

                    // An empty avatar URL or nickname leaves the stored value as it was.
                    if (wechatBean != null) {
                        if (!TextUtils.isEmpty(wechatBean.getHeadimgurl())) {
                            UidManager.getInstance().setAvatar(wechatBean.getHeadimgurl());
                        }

                        if (!TextUtils.isEmpty(wechatBean.getNickname())) {
                            UidManager.getInstance().setNickName(wechatBean.getNickname());
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onBindFail(msg);
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (listener != null) {
                    listener.onBindFail(msg);
                }
            }
        }).bind(UidManager.getInstance().getUid(), wechatBean);
    }


    /**
     * Runs lazily on the first startLogin, so the SDK handle is created and registered only once
     * per presenter.
     */
    private void initWxApi() {
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * No method here receives the WeChat reply; whatever does must pass its code to
     * requestAccessToken to continue the bind.
     */
    public void startLogin(String loginType) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state sent to WeChat is the prefix plus the login type, while the plain type is kept
        // locally for getState.
        req.state = "wechat_sdk_bind_" + loginType;
        state = loginType;

        if (wxApi == null) initWxApi();

        wxApi.sendReq(req);

        // The flag is set after sendReq, and this class never clears it.
        AppConfig.INSTANCE.setWxAuthInProgress(true);
    }

    /** The login type of the last login started. */
    public String getState() {
        return state;
    }

    /**
     * A network failure here is only logged, so the user gets no toast, unlike the fetchUserInfo
     * failure.
     */
    public void requestAccessToken(String code) {
        OkHttpClient client = createHttpClient();

        String apiUrl = context.getString(R.string.wx_api_url) + "sns/oauth2/access_token";
        String params = "?appid=YOUR_WX_APP_ID"
                + "&secret=YOUR_WX_APP_SECRET" + "&code="
                + code + "&grant_type=authorization_code";

        Request request = new Request.Builder().url(apiUrl + params).get().build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("TAG", "网络连接失败，请重试...");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = new String(response.body().string().getBytes("UTF-8"), "UTF-8");

                MainThreadRunner.post(new SafeRunnable() {
                    @Override
                    public void run() {
                        // the response carries the access token, so it is not logged
                        Log.d(TAG, "responseStr getWeiXinInfo received");
                        try {
                            // A response lacking openid or access_token makes getString throw
                            // JSONException, which is printed and ends the flow before
                            // fetchUserInfo.
                            JSONObject json = new JSONObject(responseStr);
                            String openId = json.getString("openid");
                            String accessToken = json.getString("access_token");

                            fetchUserInfo(openId, accessToken);

                            // The openid is saved after the user-info request is queued, and only
                            // when it is non-empty.
                            if (!TextUtils.isEmpty(openId)) {
                                SpUtils.INSTANCE.putString("KEY_WX_OPEN_ID", openId);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
