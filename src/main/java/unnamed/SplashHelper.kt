package unnamed

/** Told when a splash ad has rendered. */
interface SplashHelper {
    fun onSplashShow()
}
