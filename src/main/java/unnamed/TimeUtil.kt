/*
 * Gives the current wall-clock time in milliseconds since the Unix epoch.
 */
package unnamed

object TimeUtil {
    fun now() = System.currentTimeMillis()
}
