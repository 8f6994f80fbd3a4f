/*
 * Adapts ad presenter callbacks to a RewardVideoHelper. Errors go through the helper's
 * dispatchCallback with its stored type, position and task id. Closing posts a PositionEvent with
 * that position on the default EventBus.
 */
package unnamed

import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.event.PositionEvent
import org.greenrobot.eventbus.EventBus

open class CompatCallback(private var compat: RewardVideoHelper) : BestInterFullRewardAdPresenter.Callback {
    override fun onError(statusCode: Int, s: String?) {
        super.onError(statusCode, s)
        compat.dispatchCallback(compat.callBackType, compat.position, compat.taskId, s)
    }

    override fun onShow(statusCode: Int) {
        super.onShow(statusCode)
    }

    override fun onClose(statusCode: Int) {
        super.onClose(statusCode)
        EventBus.getDefault().post(PositionEvent(compat.position))
    }
}
