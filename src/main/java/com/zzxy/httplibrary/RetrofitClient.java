package com.zzxy.httplibrary;

import com.garrilix.common.R;
import com.garrilix.common.app.AppConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import unnamed.SpUtils;

/**
 * Makes the Retrofit services of the app's server. The server's address is the setting
 * KEY_BASE_URL, or the app's base_url when that is unset.
 */
public class RetrofitClient {
    private static RetrofitClient instance;
    private final Retrofit retrofit;

    private RetrofitClient(String baseUrl) {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static synchronized RetrofitClient getInstance() {
        String baseUrl = SpUtils.getString("KEY_BASE_URL", AppConfig.appContext.getString(R.string.base_url));
        if (instance == null || !instance.retrofit.baseUrl().toString().equals(baseUrl)) {
            instance = new RetrofitClient(baseUrl);
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
