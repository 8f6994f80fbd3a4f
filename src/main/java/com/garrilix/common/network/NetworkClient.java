/*
 * Wraps each ApiService endpoint in a method that builds the form fields from RequestParams'
 * common parameters, adds a uid or group type where the request needs one, and passes the Retrofit
 * call to send. send makes the given callback the client's current one, records the call for
 * cancelAll and enqueues it. When an answer arrives, it is sorted into an HTTP failure, a server
 * failure or a success and passed to whatever callback is current at that moment. Calls ended by
 * cancelAll finish silently, so no callback hears of them.
 */
package com.garrilix.common.network;

import com.garrilix.common.bean.AdReportBean;
import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.common.bean.DDHLMainModel;
import com.garrilix.common.bean.chat_group.ChatGroupFeedMessageBean;
import com.garrilix.common.bean.chat_group.ChatGroupGetNextRedBean;
import com.garrilix.common.bean.chat_group.ChatGroupMessageBackBean;
import com.garrilix.common.bean.chat_group.ChatGroupNewerRedExpireBean;
import com.garrilix.common.bean.chat_group.ChatGroupPageBean;
import com.garrilix.common.bean.chat_group.ChatGroupPageRefreshBean;
import com.garrilix.common.bean.chat_group.ChatGroupRandomMessageBean;
import com.garrilix.common.bean.chat_group.ChatGroupResultBean;
import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.RtaIsTargetBean;
import com.garrilix.common.bean.TAAdBean;
import com.garrilix.common.bean.TargetWithdrawResultBean;
import com.garrilix.common.bean.WithdrawCoinBean;
import com.garrilix.common.bean.WithdrawExtraVideoInfo;
import com.garrilix.common.bean.YiDunVerifyBean;
import com.garrilix.common.bean.YiDunVerifyErrorBean;
import com.garrilix.common.bean.reward.RedRewardResultBean;
import com.garrilix.common.bean.tx.UserWithdrawResultBean;
import com.garrilix.common.bean.walk.AnswerIdiomPageBean;
import com.garrilix.common.bean.walk.AnswerKingAnswerBean;
import com.garrilix.common.bean.walk.AnswerKingRedBean;
import com.garrilix.common.bean.walk.CircleLotteryPageData;
import com.garrilix.common.bean.walk.CircleLotteryResultData;
import com.garrilix.common.bean.walk.LuckyFlopData;
import com.garrilix.common.bean.walk.LuckyFlopInfoData;
import com.garrilix.common.bean.walk.LuckyRedGoBean;
import com.garrilix.common.bean.yd.CashRedFirstBean;
import com.garrilix.common.bean.yd.CashRedPageBean;
import com.garrilix.common.bean.yd.CashRedVideoSignBean;
import com.garrilix.common.bean.walk.HongBaoBeanList;
import com.garrilix.common.bean.walk.SignRewardBean;
import com.garrilix.common.bean.walk.StepWithdrawBean;
import com.garrilix.common.bean.walk.StepWithdrawResult;
import com.google.gson.JsonObject;
import com.garrilix.common.bean.walk.TabConfigList;
import com.garrilix.walk.home.model.HomeMineModel;
import com.zzxy.httplibrary.QdResponse;
import com.zzxy.httplibrary.RetrofitClient;

import java.util.ArrayList;
import java.util.List;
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
        /**
         * data is the response's data, or its result when data is null; status and msg are the
         * server's own. On every path in send, onFail is passed false for isCache.
         */
        void onSuccess(T data, int status, String msg);

        /** isCache: the answer came from no request; errorCode: the HTTP or server status, -1 with no answer. */
        void onFail(boolean isCache, int errorCode, String msg);
    }

    /**
     * One callback is shared by all of this client's requests and is raw so that any answer type
     * can be passed to it. send overwrites it, so if request A with callback a is followed by
     * request B with callback b, both answers reach b.
     */
    private NetworkCallback callback;
    /**
     * Holds every call this client has enqueued; entries stay after their answer arrives and are
     * removed only when cancelAll clears them.
     */
    private final List<Call<?>> calls = new ArrayList<>();

    /**
     * Passing null makes answers that arrive later be dropped, because both Retrofit callbacks in
     * send check for null. The next request method call replaces whatever is set here.
     */
    public void setCallback(NetworkCallback callback) {
        this.callback = callback;
    }

    /**
     * Asks RetrofitClient's shared instance for an ApiService on every request, so each call uses
     * the base URL and converters that instance was set up with.
     */
    private ApiService api() {
        return RetrofitClient.getInstance().create(ApiService.class);
    }

    /**
     * Needs only the common parameters, with no uid.
     */
    public void requestAppConfig(NetworkCallback<AppConfigBean> callback) {
        send(api().getAppConfig(RequestParams.buildCommonParams()), callback);
    }

    /**
     * Uses the uid the caller passes rather than UidManager's.
     */
    public void requestTabConfig(String uid, NetworkCallback<TabConfigList> callback) {
        Map<String, String> params = RequestParams.buildCommonParams();
        params.put("uid", uid);
        send(api().getTabConfig(params), callback);
    }

    /** prepay "2": the withdrawal is made at once. */
    public void withdraw(String uid, String money, String withdrawId, String type, String prepay, String payType, NetworkCallback<StepWithdrawResult> callback) {
        // Goes to api/withdraw/step, which is a different endpoint from the api/withdraw/user
        // endpoint that userWithdraw and requestWithdraw share.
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

    /**
     * Each WeChat profile value becomes its own form field. Retrofit rejects a null value in a
     * field map, so a null argument fails the request through onFail with code -1.
     */
    public void bindWechat(String uid, String unionid, String openid, String nickname, String headimgurl,
                           String sex, String province, String city, NetworkCallback<Object> callback) {
        Map<String, String> params = userParams(uid);
        params.put("openid", openid);
        params.put("unionid", unionid);
        params.put("nickname", nickname);
        params.put("headimgurl", headimgurl);
        params.put("sex", sex);
        params.put("province", province);
        params.put("city", city);
        send(api().bindWechat(params), callback);
    }

    /**
     * Sends no uid, only the common parameters and the auth code; bindAccount reuses this endpoint
     * with a uid, a name and an account number.
     */
    public void bindAlipay(String authCode, NetworkCallback<Object> callback) {
        Map<String, String> params = RequestParams.buildCommonParams();
        params.put("auth_code", authCode);
        send(api().bindAlipay(params), callback);
    }

    public void rtaWithdraw(NetworkCallback<TargetWithdrawResultBean> callback) {
        send(api().rtaWithdraw(RequestParams.buildCommonParams()), callback);
    }

    public void signReward(String step, NetworkCallback<RedRewardResultBean> callback) {
        Map<String, String> params = RequestParams.buildCommonParams();
        params.put("step", step);
        send(api().signReward(params), callback);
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

    /**
     * page is sent as its decimal string, so 2 becomes "2".
     */
    public void requestMineData(String uid, String type, int page, NetworkCallback<HomeMineModel.Page> callback) {
        Map<String, String> params = userParams(uid);
        params.put("type", type);
        params.put("page", String.valueOf(page));
        send(api().requestMineData(params), callback);
    }

    public void requestAnswerIdiomPage(String uuid, NetworkCallback<AnswerIdiomPageBean> callback) {
        send(api().requestAnswerIdiomPage(userParams(uuid)), callback);
    }

    public void answerKing(String uid, String bizKey, String answer, NetworkCallback<AnswerKingAnswerBean> callback) {
        Map<String, String> params = userParams(uid);
        params.put("biz_key", bizKey);
        params.put("answer", answer);
        send(api().answerKing(params), callback);
    }

    public void requestAnswerKingRed(String uid, NetworkCallback<AnswerKingRedBean> callback) {
        send(api().requestAnswerKingRed(userParams(uid)), callback);
    }

    /** The user's red packets of every kind. */
    public void getHongBaoList(NetworkCallback<HongBaoBeanList> callback) {
        // Reads the uid from UidManager when called and sends no type field; getHongBaoListByType
        // adds that field.
        send(api().getHongBaoList(userParams(UidManager.getInstance().getUid())), callback);
    }

    /** type "1": the answer king's red packets; "2": the lottery's. */
    public void getHongBaoListByType(String type, NetworkCallback<HongBaoBeanList> callback) {
        Map<String, String> params = userParams(UidManager.getInstance().getUid());
        params.put("type", type);
        send(api().getHongBaoList(params), callback);
    }

    public void luckyRedGo(String uid, NetworkCallback<LuckyRedGoBean> callback) {
        send(api().luckyRedGo(userParams(uid)), callback);
    }

    public void requestCirclePage(String uid, NetworkCallback<CircleLotteryPageData> callback) {
        send(api().requestCirclePage(userParams(uid)), callback);
    }

    public void circleDraw(String uid, NetworkCallback<CircleLotteryResultData> callback) {
        send(api().circleDraw(userParams(uid)), callback);
    }

    public void requestFlopPage(String uid, NetworkCallback<LuckyFlopData> callback) {
        send(api().requestFlopPage(userParams(uid)), callback);
    }

    public void flop(String uid, NetworkCallback<LuckyFlopInfoData> callback) {
        send(api().flop(userParams(uid)), callback);
    }

    public void reportFlopExposure(String uid, NetworkCallback<Object> callback) {
        send(api().reportFlopExposure(userParams(uid)), callback);
    }

    public void requestCashRedPage(String uid, NetworkCallback<CashRedPageBean> callback) {
        send(api().requestCashRedPage(userParams(uid)), callback);
    }

    public void requestCashRedFirst(String uid, NetworkCallback<CashRedFirstBean> callback) {
        send(api().requestCashRedFirst(userParams(uid)), callback);
    }

    public void videoSign(String uid, int ording, NetworkCallback<CashRedVideoSignBean> callback) {
        Map<String, String> params = userParams(uid);
        params.put("ording", String.valueOf(ording));
        send(api().videoSign(params), callback);
    }

    /** Drops the answers of this client's requests still on their way. */
    public void cancelAll() {
        // Cancelling makes Retrofit end a pending call through onFailure with isCanceled true,
        // which send skips, so no callback learns of it. The callback field itself stays set.
        for (Call<?> call : calls) {
            call.cancel();
        }
        // Clearing the list means a later cancelAll reaches only calls enqueued after this point.
        calls.clear();
    }

    public void requestHomeConfig(String uid, String label, NetworkCallback<GoldBean> callback) {
        Map<String, String> params = userParams(uid);
        params.put("label", label);
        send(api().requestHomeConfig(params), callback);
    }

    public void requestAd(String api, String adAppId, NetworkCallback<Object> callback) {
        Map<String, String> params = RequestParams.buildCommonParams();
        params.put("ad_app_id", adAppId);
        send(api().requestAd(api, params), callback);
    }

    public void requestRtaIsTarget(NetworkCallback<RtaIsTargetBean> callback) {
        send(api().requestRtaIsTarget(RequestParams.buildCommonParams()), callback);
    }

    /**
     * position is sent as its decimal string, so 3 becomes "3".
     */
    public void requestTaAd(String key, int position, NetworkCallback<TAAdBean> callback) {
        Map<String, String> params = RequestParams.buildCommonParams();
        params.put("key", key);
        params.put("position", String.valueOf(position));
        send(api().requestTaAd(params), callback);
    }

    public void requestDdhlMain(NetworkCallback<DDHLMainModel.Result> callback) {
        send(api().getDdhlMain(RequestParams.buildCommonParams()), callback);
    }

    /**
     * groupParams adds group_type first, then type selects which page of the group to load.
     */
    public void pageData(String type, String groupType, NetworkCallback<ChatGroupPageBean> callback) {
        Map<String, String> params = groupParams(groupType);
        params.put("type", type);
        send(api().getChatGroupPage(params), callback);
    }

    /** The call is returned so that it can be cancelled. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Call<QdResponse<?>> getOneRandomMessage(String groupType, String msgType, NetworkCallback<ChatGroupRandomMessageBean> callback) {
        // The raw cast is needed because Call<QdResponse<ChatGroupRandomMessageBean>> is not a
        // Call<QdResponse<?>> in Java generics. The returned object is the same call that send
        // listed, so cancelling it ends silently, just as cancelAll does.
        Map<String, String> params = groupParams(groupType);
        // A null msgType becomes an empty string, because Retrofit rejects null values in a field
        // map.
        params.put("msg_type", msgType == null ? "" : msgType);
        Call<QdResponse<ChatGroupRandomMessageBean>> call = api().getOneRandomMessage(params);
        send(call, callback);
        return (Call) call;
    }

    public void oneFeedMessage(NetworkCallback<ChatGroupFeedMessageBean> callback) {
        send(api().getOneFeedMessage(RequestParams.buildCommonParams()), callback);
    }

    public void takeRedEnvelope(String hongbaoId, String groupType, NetworkCallback<ChatGroupResultBean> callback) {
        Map<String, String> params = groupParams(groupType);
        params.put("hongbao_id", hongbaoId);
        send(api().takeRedEnvelope(params), callback);
    }

    public void refreshPage(NetworkCallback<ChatGroupPageRefreshBean> callback) {
        send(api().refreshChatGroup(RequestParams.buildCommonParams()), callback);
    }

    public void getNextRed(String groupType, NetworkCallback<ChatGroupGetNextRedBean> callback) {
        send(api().getNextRed(groupParams(groupType)), callback);
    }

    public void messageBack(String groupType, NetworkCallback<ChatGroupMessageBackBean> callback) {
        send(api().getMessageBack(groupParams(groupType)), callback);
    }

    public void newerRedOutDate(NetworkCallback<ChatGroupNewerRedExpireBean> callback) {
        send(api().getNewerRedExpire(RequestParams.buildCommonParams()), callback);
    }

    public void takeNewerRedResult(NetworkCallback<ChatGroupResultBean> callback) {
        send(api().takeNewerRed(RequestParams.buildCommonParams()), callback);
    }

    public void sendChatMessage(String groupType, String msg, NetworkCallback<Object> callback) {
        Map<String, String> params = groupParams(groupType);
        params.put("msg", msg);
        send(api().sendChatMessage(params), callback);
    }

    /**
     * Used by every chat-group request: the common parameters plus group_type, which names the
     * group the request concerns. A key put afterwards with the same name replaces the earlier
     * value.
     */
    private static Map<String, String> groupParams(String groupType) {
        Map<String, String> params = RequestParams.buildCommonParams();
        params.put("group_type", groupType);
        return params;
    }

    /** prepay "1": the withdrawal is only checked; payType 1 pays to WeChat, 2 to Alipay. */
    public void userWithdraw(String uid, String withdrawId, String money, String prepay, String type, String payType, NetworkCallback<UserWithdrawResultBean> callback) {
        // Hits the same endpoint as requestWithdraw but reads the answer as
        // UserWithdrawResultBean. Note the argument order is uid, withdrawId, money, while
        // requestWithdraw takes money before withdrawId.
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
        // changeNum is sent as its decimal string, so 50 becomes "50", and the uid is read from
        // UidManager at call time.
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

    /** The home step page's rows; type 1 a pull-to-refresh, 2 a first load or retry. */
    public void requestHomeFlow(String uid, int type, NetworkCallback<List<JsonObject>> callback) {
        // The caller passes the uid here, unlike requestStepWithdraw, which reads it from
        // UidManager.
        Map<String, String> params = userParams(uid);
        params.put("type", String.valueOf(type));
        send(api().requestHomeFlow(params), callback);
    }

    /** Today's sign-in gold on the home page. */
    public void requestHomeSign(String uid, NetworkCallback<SignRewardBean> callback) {
        send(api().requestHomeSign(userParams(uid)), callback);
    }

    /** How far the steps are from the step withdrawal. */
    public void requestStepWithdraw(String step, NetworkCallback<StepWithdrawBean> callback) {
        Map<String, String> params = userParams(UidManager.getInstance().getUid());
        params.put("step", step);
        send(api().requestStepWithdraw(params), callback);
    }

    /** The home header's task red packets, with each one's claims left and cooldown. */
    public void requestHeaderTasks(String uid, NetworkCallback<List<com.garrilix.common.bean.walk.MainHeaderTaskBean>> callback) {
        send(api().requestHeaderTasks(userParams(uid)), callback);
    }

    /** kind: "header" (a header slot's red packet), "float" (the floating red packet), "video" (a video row), "step" (the step gold) or "newer" (a new-user withdrawal video); taskId names the slot or row. */
    public void requestHomeReward(String uid, String kind, String taskId, NetworkCallback<GoldBean> callback) {
        // Both kind and task_id are put on every call, so a null taskId fails the request through
        // onFail with code -1.
        Map<String, String> params = userParams(uid);
        params.put("kind", kind);
        params.put("task_id", taskId);
        send(api().requestHomeReward(params), callback);
    }

    /** The extra withdrawal the coin reward video opens. */
    public void request(NetworkCallback<Object> callback) {
        // The one-argument overload posts to api/home/extra with a uid; request(url, callback)
        // posts to any path through requestAd with only the common parameters.
        send(api().request(userParams(UidManager.getInstance().getUid())), callback);
    }

    /**
     * Every request that carries a uid builds its map here, so a change to how the uid is sent
     * belongs in this method.
     */
    private static Map<String, String> userParams(String uid) {
        Map<String, String> params = RequestParams.buildCommonParams();
        params.put("uid", uid);
        return params;
    }

    /**
     * The callback comes before adsourcePrice in this signature, so callers pass the price last.
     */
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
        // The callback is set before enqueue so that it is in place before any answer can arrive.
        // On Android, Retrofit delivers both results on the main thread.
        this.callback = callback;
        calls.add(call);
        call.enqueue(new Callback<QdResponse<T>>() {
            @Override
            public void onResponse(Call<QdResponse<T>> call, Response<QdResponse<T>> response) {
                // Reads the field when the answer arrives, not the callback passed to send. An
                // answer to a request made with callback a goes to b if setCallback(b) or another
                // request ran in between.
                NetworkCallback current = NetworkClient.this.callback;
                if (current == null) {
                    return;
                }
                QdResponse<T> body = response.body();
                // Covers a non-2xx status or an empty body; the HTTP code, such as 500, and the
                // status line's message are passed on.
                if (!response.isSuccessful() || body == null) {
                    current.onFail(false, response.code(), response.message());
                } else if (!body.isSuccess()) {
                    // The HTTP exchange succeeded, but the body reports a failure, so the server's
                    // own status and message are forwarded.
                    current.onFail(false, body.getStatus(), body.getMsg());
                } else {
                    // data is used first and result as a fallback; if both are null, onSuccess
                    // receives null, so callbacks must accept null data.
                    current.onSuccess(body.getData() != null ? body.getData() : body.getResult(), body.getStatus(), body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<QdResponse<T>> call, Throwable t) {
                // Calls ended by cancel(), from cancelAll or from the call returned by
                // getOneRandomMessage, reach no callback at all.
                if (call.isCanceled()) {
                    return;
                }
                NetworkCallback current = NetworkClient.this.callback;
                if (current != null) {
                    // -1 marks a request that got no HTTP answer, such as a timeout or a build
                    // error; t.getMessage() may be null.
                    current.onFail(false, -1, t.getMessage());
                }
            }
        });
    }

    /** A withdrawal to the bound account of its pay type; prepay "1" only checks it. */
    public void requestWithdraw(String uid, String money, String withdrawId, String type, String prepay, String payType,
                                NetworkCallback<com.garrilix.common.bean.walk.WithdrawResult> callback) {
        // Sends the same six fields to the same endpoint as userWithdraw but reads the answer as
        // WithdrawResult, and takes money before withdrawId.
        Map<String, String> params = userParams(uid);
        params.put("money", money);
        params.put("withdraw_id", withdrawId);
        params.put("type", type);
        params.put("prepay", prepay);
        params.put("pay_type", payType);
        send(api().requestWithdraw(params), callback);
    }

    /** The withdraw page's balance and the captcha id that unlocks it. */
    public void requestBalance(String uid, String type, NetworkCallback<com.garrilix.common.bean.walk.WithdrawResult> callback) {
        // type is sent as given alongside the uid.
        Map<String, String> params = userParams(uid);
        params.put("type", type);
        send(api().requestBalance(params), callback);
    }

    public void requestSignReward(String uid, String type, NetworkCallback<com.garrilix.common.bean.walk.SignRewardBean> callback) {
        Map<String, String> params = userParams(uid);
        params.put("type", type);
        send(api().requestSignReward(params), callback);
    }

    /** ticket: the captcha's validate token. */
    public void requestUnlock(String uid, String ticket, NetworkCallback<Object> callback) {
        // The token is sent under the key "ticket".
        Map<String, String> params = userParams(uid);
        params.put("ticket", ticket);
        send(api().requestUnlock(params), callback);
    }

    /** Binds an Alipay account by its number and holder's name. */
    public void bindAccount(String uid, String name, String account, NetworkCallback<Object> callback) {
        // The account number goes under the key auth_code, the same key bindAlipay uses for an
        // auth code, together with name and uid.
        Map<String, String> params = userParams(uid);
        params.put("name", name);
        params.put("auth_code", account);
        send(api().bindAlipay(params), callback);
    }

    public void sendSmsCode(String uid, String phone, NetworkCallback<Object> callback) {
        Map<String, String> params = userParams(uid);
        params.put("phone", phone);
        send(api().sendSmsCode(params), callback);
    }

    /** Binds the phone the SMS code was sent to. */
    public void smsLogin(String uid, String phone, String code, NetworkCallback<Object> callback) {
        Map<String, String> params = userParams(uid);
        params.put("phone", phone);
        params.put("code", code);
        send(api().smsLogin(params), callback);
    }

    /** A request to a path of the app's server, with the common parameters. */
    public void request(String url, NetworkCallback<Object> callback) {
        // Sends only the common parameters, with no uid.
        send(api().requestAd(url, RequestParams.buildCommonParams()), callback);
    }

    public void report(String uid, String event, NetworkCallback<Object> callback) {
        Map<String, String> params = userParams(uid);
        // The event name goes under event_id to api/event/report.
        params.put("event_id", event);
        send(api().report(params), callback);
    }

    public void requestDpGold(String uid, NetworkCallback<com.garrilix.common.bean.walk.DpRewardGoldData> callback) {
        send(api().requestDpGold(userParams(uid)), callback);
    }

    /** type: "2" when the task was done, "1" otherwise. */
    public void requestDpReward(String uid, String taskId, String type, NetworkCallback<com.garrilix.common.bean.walk.DpRewardData> callback) {
        // type is sent as given; taskId is the id that requestDpGold's answer supplies.
        Map<String, String> params = userParams(uid);
        params.put("task_id", taskId);
        params.put("type", type);
        send(api().requestDpReward(params), callback);
    }

    /** A news item read on a day (yyyy-MM-dd), by its uuid. */
    public void reportDpTask(String uid, String day, String uuid, NetworkCallback<Object> callback) {
        Map<String, String> params = userParams(uid);
        // day is sent as given with no formatting here, so the caller must already have it as
        // yyyy-MM-dd.
        params.put("day", day);
        params.put("uuid", uuid);
        send(api().reportDpTask(params), callback);
    }

    /** The lottery board (type "1") or a draw (type "2"). */
    public void requestNineLottery(String isCg, String type, int isFirstOpen, NetworkCallback<com.garrilix.common.bean.NineLotteryBean> callback) {
        // Builds its fields with RequestParams.buildPageParams rather than buildCommonParams,
        // passing isCg, type and isFirstOpen straight through.
        send(api().requestNineLottery(RequestParams.buildPageParams(isCg, type, isFirstOpen)), callback);
    }

    /** The red packet a lost draw brings. */
    public void requestNineLotteryRed(NetworkCallback<com.garrilix.common.bean.RedBean> callback) {
        // Needs only the common parameters.
        send(api().requestNineLotteryRed(RequestParams.buildCommonParams()), callback);
    }
}
