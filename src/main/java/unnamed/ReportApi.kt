/*
 * Retrofit service for a form-encoded POST that sends report fields plus one header value and
 * answers with a wrapped response Call.
 */
package unnamed

import com.zzxy.httplibrary.QdResponse
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface ReportApi {
    @FormUrlEncoded
    @POST("Zndndt/nuersRedRport")
    fun submitReport(
        @Header("HEADER") header: String,
        @FieldMap params: Map<String, String>,
    ): Call<QdResponse<Any?>>

}
