/*
 * Base network callback with empty start, finish, cache and progress hooks. Errors show the
 * response message as a toast, and any remaining ResponseCallback methods are left to subclasses.
 */
package unnamed;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class DefaultCallback<T> implements ResponseCallback<T> {

    @Override
    public void onStart(Request<T, ? extends Request> request) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onCacheSuccess(Response<T> response) {

    }

    @Override
    public void onError(Response<T> response) {
        ToastUtils.show(response.message());
    }

    @Override
    public void onUploadProgress(Progress progress) {

    }

    @Override
    public void onDownloadProgress(Progress progress) {

    }
}
