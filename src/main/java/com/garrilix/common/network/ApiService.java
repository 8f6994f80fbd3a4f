package com.garrilix.common.network;

import com.garrilix.common.bean.walk.SignRewardBean;
import com.garrilix.common.bean.walk.StepWithdrawBean;
import com.google.gson.JsonObject;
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
import com.garrilix.common.bean.tx.UserWithdrawResultBean;
import com.garrilix.common.bean.walk.StepWithdrawResult;
import com.garrilix.common.bean.walk.TabConfigList;
import com.garrilix.walk.home.model.HomeMineModel;
import com.zzxy.httplibrary.QdResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The app server's requests.
 */
public interface ApiService {
    @FormUrlEncoded
    @POST("api/app/config")
    Call<QdResponse<AppConfigBean>> getAppConfig(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/app/tabs")
    Call<QdResponse<TabConfigList>> getTabConfig(@FieldMap Map<String, String> params);

    /** The lottery grid, or a draw. */
    @FormUrlEncoded
    @POST("api/lottery/page")
    Call<QdResponse> getPage(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /** Records an analytics event. */
    @FormUrlEncoded
    @POST("api/event/report")
    Call<QdResponse> postForm(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /** The user's data. */
    @FormUrlEncoded
    @POST("api/user/data")
    Call<QdResponse> postData(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /** A step withdrawal. */
    @FormUrlEncoded
    @POST("api/withdraw/step")
    Call<QdResponse<StepWithdrawResult>> withdraw(@FieldMap Map<String, String> params);

    /** Checks a captcha token. */
    @FormUrlEncoded
    @POST("api/captcha/verify")
    Call<QdResponse<YiDunVerifyBean>> verifyYiDun(@FieldMap Map<String, String> params);

    /** Reports a failed captcha. */
    @FormUrlEncoded
    @POST("api/captcha/error")
    Call<QdResponse<YiDunVerifyErrorBean>> reportVerifyError(@FieldMap Map<String, String> params);

    /** Binds the phone that one-pass login vouched for. */
    @FormUrlEncoded
    @POST("api/user/bind_phone")
    Call<QdResponse<Object>> bindPhone(@FieldMap Map<String, String> params);

    /** Binds a WeChat account. */
    @FormUrlEncoded
    @POST("api/user/bind_wx")
    Call<QdResponse<Object>> bindWechat(@FieldMap Map<String, String> params);

    /** Binds an Alipay account by its auth code. */
    @FormUrlEncoded
    @POST("api/user/bind_zfb")
    Call<QdResponse<Object>> bindAlipay(@FieldMap Map<String, String> params);

    /** The RTA target's first withdrawal. */
    @FormUrlEncoded
    @POST("api/withdraw/rta")
    Call<QdResponse<TargetWithdrawResultBean>> rtaWithdraw(@FieldMap Map<String, String> params);

    /** Records an ad show or click, with its price. */
    @FormUrlEncoded
    @POST("api/ad/report")
    Call<QdResponse<AdReportBean>> reportAdEvent(@FieldMap Map<String, String> params);

    /** The day's sign red packet: step "open" fixes what it holds, "receive" pays it. */
    @FormUrlEncoded
    @POST("api/sign/reward")
    Call<QdResponse<RedRewardResultBean>> signReward(@FieldMap Map<String, String> params);

    /** Doubles a task's gold after its video. */
    @FormUrlEncoded
    @POST("api/gold/double")
    Call<QdResponse<GoldBean>> addGoldDouble(@FieldMap Map<String, String> params);

    /** Whether the new user's red-packet dialog is to be shown. */
    @FormUrlEncoded
    @POST("api/newcomer/show")
    Call<QdResponse<Object>> requestIsShownDialog(@FieldMap Map<String, String> params);

    /** What the user can withdraw. */
    @FormUrlEncoded
    @POST("api/withdraw/coin")
    Call<QdResponse<WithdrawCoinBean>> requestWithdrawCoin(@FieldMap Map<String, String> params);

    /** The "me" page: user, banner, tasks, picture ads, features. */
    @FormUrlEncoded
    @POST("api/user/mine")
    Call<QdResponse<HomeMineModel.Page>> requestMineData(@FieldMap Map<String, String> params);

    /** The idiom quiz's next question. */
    @FormUrlEncoded
    @POST("api/idiom/page")
    Call<QdResponse<AnswerIdiomPageBean>> requestAnswerIdiomPage(@FieldMap Map<String, String> params);

    /** An answer to a quiz question. */
    @FormUrlEncoded
    @POST("api/answer_king/answer")
    Call<QdResponse<AnswerKingAnswerBean>> answerKing(@FieldMap Map<String, String> params);

    /** Opens the answer king's red packet. */
    @FormUrlEncoded
    @POST("api/answer_king/red")
    Call<QdResponse<AnswerKingRedBean>> requestAnswerKingRed(@FieldMap Map<String, String> params);

    /** The red packets the user received, of one kind or all. */
    @FormUrlEncoded
    @POST("api/hongbao/list")
    Call<QdResponse<HongBaoBeanList>> getHongBaoList(@FieldMap Map<String, String> params);

    /** A home tab's config as the user opens it. */
    @FormUrlEncoded
    @POST("api/home/config")
    Call<QdResponse<GoldBean>> requestHomeConfig(@FieldMap Map<String, String> params);

    /** The banner ads of an ad slot; the path is the one the caller names. */
    @FormUrlEncoded
    @POST
    Call<QdResponse<Object>> requestAd(@Url String api, @FieldMap Map<String, String> params);

    /** Whether the user is an RTA campaign's target. */
    @FormUrlEncoded
    @POST("api/rta/target")
    Call<QdResponse<RtaIsTargetBean>> requestRtaIsTarget(@FieldMap Map<String, String> params);

    /** A self-served image ad for a key and position. */
    @FormUrlEncoded
    @POST("api/ta/ad")
    Call<QdResponse<TAAdBean>> requestTaAd(@FieldMap Map<String, String> params);

    /** Grabs one of the day's lucky red packets. */
    @FormUrlEncoded
    @POST("api/lucky_red/go")
    Call<QdResponse<LuckyRedGoBean>> luckyRedGo(@FieldMap Map<String, String> params);

    /** The lucky wheel's cells and the draws left. */
    @FormUrlEncoded
    @POST("api/circle/page")
    Call<QdResponse<CircleLotteryPageData>> requestCirclePage(@FieldMap Map<String, String> params);

    /** Spins the lucky wheel. */
    @FormUrlEncoded
    @POST("api/circle/draw")
    Call<QdResponse<CircleLotteryResultData>> circleDraw(@FieldMap Map<String, String> params);

    /** The lucky flop's cards and the flips left. */
    @FormUrlEncoded
    @POST("api/flop/page")
    Call<QdResponse<LuckyFlopData>> requestFlopPage(@FieldMap Map<String, String> params);

    /** Flips a card. */
    @FormUrlEncoded
    @POST("api/flop/flip")
    Call<QdResponse<LuckyFlopInfoData>> flop(@FieldMap Map<String, String> params);

    /** Records that a flip's result was shown. */
    @FormUrlEncoded
    @POST("api/flop/exposure")
    Call<QdResponse<Object>> reportFlopExposure(@FieldMap Map<String, String> params);

    /** The cash red packet page. */
    @FormUrlEncoded
    @POST("api/cash_red/page")
    Call<QdResponse<CashRedPageBean>> requestCashRedPage(@FieldMap Map<String, String> params);

    /** The cash red packet's first reward. */
    @FormUrlEncoded
    @POST("api/cash_red/first")
    Call<QdResponse<CashRedFirstBean>> requestCashRedFirst(@FieldMap Map<String, String> params);

    /** A day's sign-in after its video. */
    @FormUrlEncoded
    @POST("api/cash_red/video_sign")
    Call<QdResponse<CashRedVideoSignBean>> videoSign(@FieldMap Map<String, String> params);

    /** The red-packet home: the user, their money and the groups. */
    @FormUrlEncoded
    @POST("api/group/main")
    Call<QdResponse<DDHLMainModel.Result>> getDdhlMain(@FieldMap Map<String, String> params);

    /** A chat group's page: type "1" the latest messages, "2" the older ones before those shown. */
    @FormUrlEncoded
    @POST("api/group/page")
    Call<QdResponse<ChatGroupPageBean>> getChatGroupPage(@FieldMap Map<String, String> params);

    /** One new message in a group. */
    @FormUrlEncoded
    @POST("api/group/random")
    Call<QdResponse<ChatGroupRandomMessageBean>> getOneRandomMessage(@FieldMap Map<String, String> params);

    /** One ad message. */
    @FormUrlEncoded
    @POST("api/group/feed")
    Call<QdResponse<ChatGroupFeedMessageBean>> getOneFeedMessage(@FieldMap Map<String, String> params);

    /** Takes a red envelope. */
    @FormUrlEncoded
    @POST("api/group/take")
    Call<QdResponse<ChatGroupResultBean>> takeRedEnvelope(@FieldMap Map<String, String> params);

    /** The user's money and withdraw tasks. */
    @FormUrlEncoded
    @POST("api/group/refresh")
    Call<QdResponse<ChatGroupPageRefreshBean>> refreshChatGroup(@FieldMap Map<String, String> params);

    /** The next envelope of a group. */
    @FormUrlEncoded
    @POST("api/group/next_red")
    Call<QdResponse<ChatGroupGetNextRedBean>> getNextRed(@FieldMap Map<String, String> params);

    /** The messages that answer a tapped envelope. */
    @FormUrlEncoded
    @POST("api/group/message_back")
    Call<QdResponse<ChatGroupMessageBackBean>> getMessageBack(@FieldMap Map<String, String> params);

    /** Whether the new user's envelope has expired. */
    @FormUrlEncoded
    @POST("api/group/newer_expire")
    Call<QdResponse<ChatGroupNewerRedExpireBean>> getNewerRedExpire(@FieldMap Map<String, String> params);

    /** Takes the new user's envelope. */
    @FormUrlEncoded
    @POST("api/group/newer_take")
    Call<QdResponse<ChatGroupResultBean>> takeNewerRed(@FieldMap Map<String, String> params);

    /** The user's own chat text. */
    @FormUrlEncoded
    @POST("api/group/send")
    Call<QdResponse<Object>> sendChatMessage(@FieldMap Map<String, String> params);

    /** A withdrawal to the account its pay type names; prepay "1" only checks it. */
    @FormUrlEncoded
    @POST("api/withdraw/user")
    Call<QdResponse<UserWithdrawResultBean>> userWithdraw(@FieldMap Map<String, String> params);

    /** Adds a random amount of gold, up to change_num. */
    @FormUrlEncoded
    @POST("api/coin/random")
    Call<QdResponse<WithdrawCoinBean>> requestRandom(@FieldMap Map<String, String> params);

    /** The extra-video withdrawal tasks and their progress. */
    @FormUrlEncoded
    @POST("api/withdraw/extra")
    Call<QdResponse<WithdrawExtraVideoInfo>> requestExtraVideoInfo(@FieldMap Map<String, String> params);

    /** Counts a watched extra video. */
    @FormUrlEncoded
    @POST("api/withdraw/extra/progress")
    Call<QdResponse<Object>> requestRefreshProgress(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/home/flow")
    Call<QdResponse<List<JsonObject>>> requestHomeFlow(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/home/sign")
    Call<QdResponse<SignRewardBean>> requestHomeSign(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/home/step_withdraw")
    Call<QdResponse<StepWithdrawBean>> requestStepWithdraw(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/home/header")
    Call<QdResponse<List<com.garrilix.common.bean.walk.MainHeaderTaskBean>>> requestHeaderTasks(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/home/reward")
    Call<QdResponse<GoldBean>> requestHomeReward(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/home/extra")
    Call<QdResponse<Object>> request(@FieldMap Map<String, String> params);

    /** A withdrawal, as the withdraw page and the withdraw flow read it. */
    @FormUrlEncoded
    @POST("api/withdraw/user")
    Call<QdResponse<com.garrilix.common.bean.walk.WithdrawResult>> requestWithdraw(@FieldMap Map<String, String> params);

    /** The withdraw page's balance. */
    @FormUrlEncoded
    @POST("api/withdraw/info")
    Call<QdResponse<com.garrilix.common.bean.walk.WithdrawResult>> requestBalance(@FieldMap Map<String, String> params);

    /** The withdraw page's daily sign-in. */
    @FormUrlEncoded
    @POST("api/withdraw/sign")
    Call<QdResponse<com.garrilix.common.bean.walk.SignRewardBean>> requestSignReward(@FieldMap Map<String, String> params);

    /** Unlocks the withdraw page with a passed captcha. */
    @FormUrlEncoded
    @POST("api/withdraw/unlock")
    Call<QdResponse<Object>> requestUnlock(@FieldMap Map<String, String> params);

    /** Sends an SMS code to a phone. */
    @FormUrlEncoded
    @POST("api/sms/send")
    Call<QdResponse<Object>> sendSmsCode(@FieldMap Map<String, String> params);

    /** Binds the phone with its SMS code. */
    @FormUrlEncoded
    @POST("api/sms/login")
    Call<QdResponse<Object>> smsLogin(@FieldMap Map<String, String> params);

    /** Records one named event of the user (an icon shown or tapped). */
    @FormUrlEncoded
    @POST("api/event/report")
    Call<QdResponse<Object>> report(@FieldMap Map<String, String> params);

    /** The gold a full DP reward ring offers, with a new task id. */
    @FormUrlEncoded
    @POST("api/dp/gold")
    Call<QdResponse<com.garrilix.common.bean.walk.DpRewardGoldData>> requestDpGold(@FieldMap Map<String, String> params);

    /** Adds a DP task's gold, once per task id. */
    @FormUrlEncoded
    @POST("api/dp/reward")
    Call<QdResponse<com.garrilix.common.bean.walk.DpRewardData>> requestDpReward(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/dp/task")
    Call<QdResponse<Object>> reportDpTask(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/lottery/page")
    Call<QdResponse<com.garrilix.common.bean.NineLotteryBean>> requestNineLottery(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/lottery/red")
    Call<QdResponse<com.garrilix.common.bean.RedBean>> requestNineLotteryRed(@FieldMap Map<String, String> params);
}
