package com.garrilix.common.app

/**
 * Process-wide state of the app: the app object and the flags the screens share.
 */
object AppConfig {
    /** The app object, set when the app starts. */
    lateinit var appContext: AppKT

    /** Added to the step counter's count before it is shown and saved. */
    @JvmField
    var stepOffset = 0

    /** Set while a WeChat login is under way. */
    var wxAuthInProgress = false

    /** Set once the main screen is up. */
    var enabled = false

    /** Set when the inner splash puts up an ad. */
    var splashShowing = false

    var splashState = 0
}
