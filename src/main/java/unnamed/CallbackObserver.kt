package unnamed

import android.util.Log

/**
 * CallbackObserver 是一个通用的请求结果观察者类
 *
 * 作用：
 * - 将请求返回的数据通过回调函数传递出去，供业务层使用（如 ViewModel 中的回调）
 *
 * 泛型：
 * @param T 表示后端接口返回的数据结构类型
 *
 * @param onSuccessCallback 请求成功后的回调函数，传入后端返回的数据
 */
class CallbackObserver<T>(
    private val onSuccessCallback: (T?) -> Unit
) : unnamed.QdRequestManager.ResultCallback<T> {

    /**
     * 请求成功后的处理函数
     *
     * @param data 返回的业务数据
     * @param code 业务代码
     * @param msg  提示信息
     */
    override fun onSuccess(data: T?, code: Int, msg: String?) {
        // data may be null even on success and is passed on unchanged.
        onSuccessCallback(data)
    }

    /**
     * 请求失败处理（此处仅打印日志）
     *
     * @param isError 是否为明确错误请求
     * @param code    错误码
     * @param msg     错误信息
     */
    override fun onFailure(isError: Boolean, code: Int, msg: String?) {
        // Failures are only logged, so onSuccessCallback never runs and the caller gets no signal.
        Log.d("serverError", "createObserver: $isError,$code,$msg")
    }
}
