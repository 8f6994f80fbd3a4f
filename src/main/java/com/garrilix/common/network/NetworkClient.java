package com.garrilix.common.network;

import com.garrilix.common.bean.AdReportBean;
import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.TargetWithdrawResultBean;
import com.garrilix.common.bean.WithdrawCoinBean;
import com.garrilix.common.bean.WithdrawExtraVideoInfo;
import com.garrilix.common.bean.YiDunVerifyBean;
import com.garrilix.common.bean.YiDunVerifyErrorBean;
import com.garrilix.common.bean.tx.UserWithdrawResultBean;
import com.garrilix.common.bean.tx.WechatBean;
import com.garrilix.common.bean.walk.StepWithdrawResult;
import com.garrilix.common.bean.walk.TabConfigList;
import com.zzxy.httplibrary.QdResponse;
import com.zzxy.httplibrary.RetrofitClient;

import unnamed.UidManager;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the app's requests to its server. Each answer goes to the client's callback as it is when
 * the answer arrives, so setCallback redirects answers still on their way.
 */
public class NetworkClient {
    public interface NetworkCallback<T> {
        void onSuccess(T data, int requestType, String msg);

        /** isCache: the answer came from no request; errorCode: the HTTP or server status, -1 with no answer. */
        void onFail(boolean isCache, int errorCode, String msg);
    }

    private NetworkCallback callback;

    public void setCallback(NetworkCallback callback) {
        this.callback = callback;
    }

    private ApiService api() {
        return RetrofitClient.getInstance().create(ApiService.class);
    }

    public void requestAppConfig(NetworkCallback<AppConfigBean> callback) {
        send(api().getAppConfig(RequestParams.buildCommonParams()), callback);
    }

    public void requestTabConfig(String uid, NetworkCallback<TabConfigList> callback) {
        Map<String, String> params = RequestParams.buildCommonParams();
        params.put("uid", uid);
        send(api().getTabConfig(params), callback);
    }

    /** prepay "2": the withdrawal is made at once. */
    public void withdraw(String uid, String money, String withdrawId, String type, String prepay, String payType, NetworkCallback<StepWithdrawResult> callback) {
        Map<String, String> params = userParams(uid);
        params.put("money", money);
        params.put("withdraw_id", withdrawId);
        params.put("type", type);
        params.put("prepay", prepay);
        params.put("pay_type", payType);
        send(api().withdraw(params), callback);
    }

    public void verifyYiDun(String uid, String validate, String captchaId, NetworkCallback<YiDunVerifyBean> callback) {
        Map<String, String> params = userParams(uid);
        params.put("validate", validate);
        params.put("captcha_id", captchaId);
        send(api().verifyYiDun(params), callback);
    }

    public void reportVerifyError(String uid, NetworkCallback<YiDunVerifyErrorBean> callback) {
        send(api().reportVerifyError(userParams(uid)), callback);
    }

    public void bindPhone(String uid, String token, String accessToken, NetworkCallback<Object> callback) {
        Map<String, String> params = userParams(uid);
        params.put("token", token);
        params.put("access_token", accessToken);
        send(api().bindPhone(params), callback);
    }

    public void bindWechat(String uid, WechatBean wechat, NetworkCallback<Object> callback) {
        Map<String, String> params = userParams(uid);
        params.put("openid", wechat.getOpenid());
        params.put("unionid", wechat.getUnionid());
        params.put("nickname", wechat.getNickname());
        params.put("headimgurl", wechat.getHeadimgurl());
        send(api().bindWechat(params), callback);
    }

    public void bindAlipay(String authCode, NetworkCallback<Object> callback) {
        Map<String, String> params = RequestParams.buildCommonParams();
        params.put("auth_code", authCode);
        send(api().bindAlipay(params), callback);
    }

    public void rtaWithdraw(NetworkCallback<TargetWithdrawResultBean> callback) {
        send(api().rtaWithdraw(RequestParams.buildCommonParams()), callback);
    }

    /** bizkey: the task's did; code: its task id. */
    public void addGoldDouble(String uid, String bizkey, String code, NetworkCallback<GoldBean> callback) {
        Map<String, String> params = userParams(uid);
        params.put("bizkey", bizkey);
        params.put("code", code);
        send(api().addGoldDouble(params), callback);
    }

    public void requestIsShownDialog(NetworkCallback<Object> callback) {
        send(api().requestIsShownDialog(RequestParams.buildCommonParams()), callback);
    }

    public void requestWithdrawCoin(String type, NetworkCallback<WithdrawCoinBean> callback) {
        Map<String, String> params = RequestParams.buildCommonParams();
        params.put("type", type);
        send(api().requestWithdrawCoin(params), callback);
    }

    /** prepay "1": the withdrawal is only checked; payType 1 pays to WeChat, 2 to Alipay. */
    public void userWithdraw(String uid, String withdrawId, String money, String prepay, String type, String payType, NetworkCallback<UserWithdrawResultBean> callback) {
        Map<String, String> params = userParams(uid);
        params.put("withdraw_id", withdrawId);
        params.put("money", money);
        params.put("prepay", prepay);
        params.put("type", type);
        params.put("pay_type", payType);
        send(api().userWithdraw(params), callback);
    }

    /** scene: where the coins were earned. */
    public void requestRandom(int changeNum, String scene, NetworkCallback<WithdrawCoinBean> callback) {
        Map<String, String> params = userParams(UidManager.getInstance().getUid());
        params.put("change_num", String.valueOf(changeNum));
        params.put("scene", scene);
        send(api().requestRandom(params), callback);
    }

    public void requestExtraVideoInfo(String type, NetworkCallback<WithdrawExtraVideoInfo> callback) {
        Map<String, String> params = userParams(UidManager.getInstance().getUid());
        params.put("type", type);
        send(api().requestExtraVideoInfo(params), callback);
    }

    public void requestRefreshProgress(NetworkCallback<Object> callback) {
        send(api().requestRefreshProgress(userParams(UidManager.getInstance().getUid())), callback);
    }

    private static Map<String, String> userParams(String uid) {
        Map<String, String> params = RequestParams.buildCommonParams();
        params.put("uid", uid);
        return params;
    }

    public void reportAdEvent(String uid, String adsourceId, String bigType, String smallType, String eventType,
                              String adType, String moduleType, String did,
                              NetworkCallback<AdReportBean> callback, String adsourcePrice) {
        Map<String, String> params = userParams(uid);
        params.put("adsource_id", adsourceId);
        params.put("big_type", bigType);
        params.put("small_type", smallType);
        params.put("event_type", eventType);
        params.put("ad_type", adType);
        params.put("module_type", moduleType);
        params.put("did", did);
        params.put("adsource_price", adsourcePrice);
        send(api().reportAdEvent(params), callback);
    }

    @SuppressWarnings("unchecked")
    private <T> void send(Call<QdResponse<T>> call, NetworkCallback<T> callback) {
        this.callback = callback;
        call.enqueue(new Callback<QdResponse<T>>() {
            @Override
            public void onResponse(Call<QdResponse<T>> call, Response<QdResponse<T>> response) {
                NetworkCallback current = NetworkClient.this.callback;
                if (current == null) {
                    return;
                }
                QdResponse<T> body = response.body();
                if (!response.isSuccessful() || body == null) {
                    current.onFail(false, response.code(), response.message());
                } else if (!body.isSuccess()) {
                    current.onFail(false, body.getStatus(), body.getMsg());
                } else {
                    current.onSuccess(body.getData() != null ? body.getData() : body.getResult(), body.getStatus(), body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<QdResponse<T>> call, Throwable t) {
                NetworkCallback current = NetworkClient.this.callback;
                if (current != null) {
                    current.onFail(false, -1, t.getMessage());
                }
            }
        });
    }
}
