package unnamed

import com.garrilix.common.app.AppConfig
import com.umeng.analytics.MobclickAgent

/** Page views, reported to analytics. */
object Analytics {
    @JvmStatic
    fun reportPage(page: String) = MobclickAgent.onEvent(AppConfig.appContext, "page_view", page)
}
