package unnamed

import com.garrilix.common.event.UpdateUserInfoEvent
import org.greenrobot.eventbus.EventBus

/** The user's money changed on the server: the pages that show it reload. */
object UserStats {
    fun snapshot() = UpdateUserInfoEvent()

    fun update(event: UpdateUserInfoEvent) = EventBus.getDefault().post(event)
}
