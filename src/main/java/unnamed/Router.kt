package unnamed

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import com.garrilix.common.app.AppConfig

/**
 * Opens the screen a route path names ("/group/ClassName"): the declared activity of that class
 * name, with the bundle as its extras. A path with no such activity opens nothing.
 */
class Router private constructor(private val path: String = "") {
    private var bundle: Bundle? = null

    fun build(path: String) = Router(path)

    fun with(bundle: Bundle?) = apply { this.bundle = bundle }

    fun navigation() {
        val app = AppConfig.appContext
        val name = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities
            ?.map { it.name }?.firstOrNull { it.substringAfterLast('.') == path.substringAfterLast('/') }
        if (name == null) {
            AppLog.log("Router", "no screen for $path")
            return
        }
        app.startActivity(Intent().setClassName(app, name).putExtras(bundle ?: Bundle()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    companion object {
        @JvmStatic
        fun getInstance() = Router()
    }
}
