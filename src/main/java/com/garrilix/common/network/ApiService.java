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
import com.garrilix.common.bean.walk.StepWithdrawResult;
import com.garrilix.common.bean.walk.TabConfigList;
import com.zzxy.httplibrary.QdResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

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
}
