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
    @POST("api/user/clear")
    Call<QdResponse> getList(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /** The value stored under a key. */
    @FormUrlEncoded
    @POST("api/user/key")
    Call<QdResponse> getByKey(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);
}
