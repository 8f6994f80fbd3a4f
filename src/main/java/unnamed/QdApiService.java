package unnamed;

import com.zzxy.httplibrary.QdResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * The server's user requests that QdRequestManager sends.
 */
public interface QdApiService {
    /** Deletes the user's account. */
    @FormUrlEncoded
    @POST("api/user/destroy")
    Call<QdResponse> destroyUser(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /** The update offered to an app version. */
    @FormUrlEncoded
    @POST("api/app/update")
    Call<QdResponse> checkUpdate(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);
}
