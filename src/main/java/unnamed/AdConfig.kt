package unnamed

import com.garrilix.common.R

/**
 * The ad ids: the app id the app is registered with, and the slots' code ids, which come with the
 * server config (unnamed.AppConfig.appConfig).
 */
object AdConfig {
    /** The home header's self-served ad slot. */
    const val adId = 1

    @JvmStatic
    fun getAppId(): String = com.garrilix.common.app.AppConfig.appContext.getString(R.string.ad_app_id)

    /** The red-packet group result page's splash. */
    @JvmStatic
    fun getAdCode(): String? = AppConfig.appConfig.splash_code

    @JvmStatic
    fun getDdAdCode(): String? = AppConfig.appConfig.splash_dd_code

    /** The inner splash. */
    @JvmStatic
    fun getInnerAdCode(): String? = AppConfig.appConfig.inner_splash_code

    @JvmStatic
    fun getInnerDdAdCode(): String? = AppConfig.appConfig.inner_splash_dd_code

    @JvmStatic
    fun getCodeId(): String? = getInnerAdCode()

    /** The inner splash's fallback slot. */
    @JvmStatic
    fun getAid(): String = getInnerDdAdCode().orEmpty()

    @JvmStatic
    fun getInterFullCode(): String? = AppConfig.appConfig.inter_full_code

    @JvmStatic
    fun getRewardCode(): String? = AppConfig.appConfig.reward_code

    @JvmStatic
    fun getFeedCode(): String? = AppConfig.appConfig.feed_code

    /** The server marks the user old in the config (stored as KEY_IS_OLD_USER). */
    @JvmStatic
    fun isOldUser(): Boolean = SpUtils.getBoolean("KEY_IS_OLD_USER", false)
}
