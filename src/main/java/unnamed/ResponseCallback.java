package unnamed;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * What an OkGo request tells its caller, on the main thread: start, a network or a cached answer,
 * a failure, the end. It also converts the raw answer.
 */
public interface ResponseCallback<T> extends Converter<T> {

    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onCacheSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    void onUploadProgress(Progress progress);

    void onDownloadProgress(Progress progress);
}
