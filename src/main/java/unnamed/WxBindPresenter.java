/*
 * Runs a WeChat bind in steps. startWechatLogin registers the SDK API on first use, sends an auth
 * request and flags auth as in progress. requestAccessToken exchanges a code for an openid and
 * access token over HTTP, then fetchUserInfo loads the user profile with them, and bindWechat
 * sends the profile with the current uid to WechatBindPresenter and reports the outcome to the
 * view. Each HTTP callback is posted to MainThreadRunner before it touches the view or shows
 * toasts. Every request uses a client from createHttpClient, which adds JSON headers.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.garrilix.common.R;
import com.garrilix.common.app.AppConfig;
import com.garrilix.common.bean.tx.WechatBean;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WxBindPresenter {


    private IWXAPI wxApi;
    private String tag = "BindWxPresenter";
    private Context context;

    public int bindStatus;

    /**
     * Holds "-1" until startWechatLogin stores the bare tab name; getState returns it.
     */
    private String state="-1";
    private BindWxView view;

    public WxBindPresenter(Context context, BindWxView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Builds a new client on each call. Its interceptor adds the same four headers to every
     * request sent through it.
     */
    private OkHttpClient createHttpClient() {
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request()
                        .newBuilder()
                        .addHeader("Content-Type", "application/json;charset=UTF-8")
                        .addHeader("Accept-Encoding", "gzip, deflate")
                        .addHeader("Connection", "keep-alive")
                        .addHeader("Accept", ":application/json")
                        .build();
                return chain.proceed(request);
            }
        };
        return new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .build();
    }

    private void registerWxApi() {
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Requires context to be an Activity; any other Context makes the cast throw.
     */
    private boolean isActivityGone() {
        return context == null || ((Activity) context).isFinishing() || ((Activity) context).isDestroyed();
    }

    /**
     * Builds a GET request to the user-info endpoint, based on the wx_api_url resource with the
     * token and openid as query parameters, and passes the parsed profile on to bindWechat.
     */
    private void fetchUserInfo(String openId, String token) {
        OkHttpClient client = createHttpClient();
        String userUrl = context.getString(R.string.wx_api_url) + "sns/userinfo";
        String url = userUrl + "?lang=zh_CN&access_token=" + token + "&openid=" + openId;
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // On a network failure, the error and a retry toast are shown only while the
                // activity is still alive.
                MainThreadRunner.post(new SafeRunnable() {
                    @Override
                    public void run() {
                        if (isActivityGone()) return;
                        if (view != null) // view 可能为空
                            view.showError("获取微信用户信息失败！");
                        ToastUtils.show("网络连接失败，请重试...");

                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, on the OkHttp callback thread, because string() consumes
                // it; only the resulting text is posted to the main thread.
                final String responseStr = new String(response.body().string().getBytes("UTF-8"), "UTF-8");

                MainThreadRunner.post(new SafeRunnable() {
                    @Override
                    public void run() {
                        Log.d(tag, "responseStr getThirdPartBindInfo =" + responseStr);
                        Gson gson = new Gson();
                        // Gson returns null for an empty body, and the null check below stops the
                        // chain in that case.
                        final WechatBean wechat = gson.fromJson(responseStr, WechatBean.class);
                        if (wechat == null) return;
                        bindWechat(wechat);
                    }
                });
            }
        });
    }

    /**
     * Only code 200 counts as success, and only then is the activity's liveness checked. Any other
     * code delivered to onSuccess, and any onFail, shows the same bind-failure message.
     */
    private void bindWechat(final WechatBean wechat) {
        new WechatBindPresenter(new BindCallback() {
            @Override
            public void onFail(int code, String msg) {
                if (view != null) // view 可能为空
                    view.showError("绑定失败，请稍后再试！");
            }

            @Override
            public void onSuccess(int code, String msg) {
                if (code == 200) { // 用户绑定成功
                    if (isActivityGone()) return;

                    ToastUtils.showLong("绑定成功！");

                    if (view != null) // view 可能为空
                        view.onBound(wechat);
                } else {
                    if (view != null) // view 可能为空
                        view.showError("绑定失败，请稍后再试！");
                }
            }
        }).bindWechat(UidManager.getInstance().getUid(), wechat);
    }

    /**
     * Sends "wechat_sdk_bind_" plus the tab name as the request state, but stores only the tab
     * name locally; for example, "me" is sent as "wechat_sdk_bind_me" while getState returns "me".
     */
    public void startWechatLogin(String tabName){
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_bind_" + tabName;
        this.state=tabName;
        if (wxApi == null) {
            registerWxApi();
        }
        wxApi.sendReq(req);
        // Set only after sendReq returns, whether or not the user completes authorization.
        AppConfig.INSTANCE.setWxAuthInProgress(true);
    }

    public String getState(){
        return state;
    }



    /**
     * Trades an authorization code for an openid and access token. If either field is missing from
     * the response, getString throws JSONException; it is only printed, so no error reaches the
     * view and fetchUserInfo is not called.
     */
    public void requestAccessToken(String code) {
        OkHttpClient client = createHttpClient();
        String tokenUrl = context.getString(R.string.wx_api_url) + "sns/oauth2/access_token";
        String tokenUrlRequest = tokenUrl + "?appid=" + "YOUR_WECHAT_APP_ID" +
                "&secret=" + "YOUR_WECHAT_APP_SECRET" + "&code=" + code + "&grant_type=authorization_code";
        final Request request = new Request.Builder()
                .url(tokenUrlRequest)
                .get()
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(tag, "网络连接失败，请重试...");
                MainThreadRunner.post(new SafeRunnable() {
                    @Override
                    public void run() {
                        if (view != null) // view 可能为空
                            view.showError("获取微信授权access_token失败！");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseStr = new String(response.body().string().getBytes("UTF-8"), "UTF-8");

                MainThreadRunner.post(new SafeRunnable() {
                    @Override
                    public void run() {
                        Log.d(tag, "responseStr getWeiXinInfo received");
                        try {
                            JSONObject jsonObject = new JSONObject(responseStr);
                            String openId = jsonObject.getString("openid");
                            String tokenStr = jsonObject.getString("access_token");
                            fetchUserInfo(openId, tokenStr);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }




}
