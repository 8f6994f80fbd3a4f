package com.garrilix.common.network;

import com.garrilix.common.bean.AppConfigBean;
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
}
