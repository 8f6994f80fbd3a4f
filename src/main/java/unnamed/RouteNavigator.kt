/*
 * Opens the route at path, passing the bundle along to it.
 */
package unnamed

import android.os.Bundle

fun navigate(path: String, bundle: Bundle?) {
    Router.getInstance().build(path).with(bundle).navigation()
}
