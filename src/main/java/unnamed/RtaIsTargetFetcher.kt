/*
 * Requests from the network client whether the user is an RTA target. On success it stores the
 * flag in app config and hands the bean to the listener. On failure it passes the message to the
 * listener and logs it.
 */
package unnamed

import com.garrilix.common.bean.RtaIsTargetBean
import com.garrilix.common.network.NetworkClient

class RtaIsTargetFetcher(private val callback: RtaListener) :
    NetworkClient.NetworkCallback<RtaIsTargetBean> {

    private val tag: String = RtaIsTargetFetcher::class.java.simpleName
    private val networkClient = NetworkClient()

    fun fetch() {
        networkClient.requestRtaIsTarget(this)
    }

    override fun onFail(isError: Boolean, statusCode: Int, msg: String) {
        callback.onError(msg)
        AppLog.log(tag, "serverError = $isError errCode = $statusCode errMsg = $msg")
    }

    override fun onSuccess(bean: RtaIsTargetBean?, status: Int, msg: String?) {
        AppLog.log(tag, "status = $status msg = $msg")
        // A null bean stores false, yet the listener below still receives the null bean.
        AppConfig.appConfig.setIs_rta_target(bean?.is_rta_target() ?: false)
        callback.onRtaTarget(bean)
    }
}
