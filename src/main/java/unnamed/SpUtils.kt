/*
 * Wraps the private SharedPreferences file "app_settings" of the application context. The typed
 * getters return the caller's default when a key is absent. Every write goes through apply, which
 * updates memory at once and writes to disk in the background.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.garrilix.common.app.AppConfig

/**
 * The app's key-value store: one SharedPreferences file of the application.
 */
object SpUtils {
    /**
     * The file is fetched again on each access; Android returns the same instance for the same
     * name within a process.
     */
    private val prefs: SharedPreferences
        get() = AppConfig.appContext.getSharedPreferences("app_settings", Context.MODE_PRIVATE)

    /** Stores a Boolean, Int, Long or Float as itself and anything else as its text. */
    @JvmStatic
    fun put(key: String, value: Any) {
        val editor = prefs.edit()
        // Double is none of these types, so put("n", 3.5) stores the text "3.5", which only
        // getString can read back.
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    @JvmStatic
    fun get(key: String, default: String): String = getString(key, default)

    @JvmStatic
    fun getString(key: String, default: String): String = prefs.getString(key, default) ?: default

    @JvmStatic
    fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()

    @JvmStatic
    fun getBoolean(key: String, default: Boolean): Boolean = prefs.getBoolean(key, default)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    @JvmStatic
    fun getInt(key: String, default: Int): Int = prefs.getInt(key, default)

    @JvmStatic
    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    /**
     * Unlike the other getters, the default here is always 0.
     */
    @JvmStatic
    fun getLong(key: String): Long = prefs.getLong(key, 0L)

    @JvmStatic
    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    /**
     * The value is kept as text, for example 0.1 as "0.1", so the caller reads it with getString
     * and parses it.
     */
    @JvmStatic
    fun putDouble(key: String, value: Double) = prefs.edit().putString(key, value.toString()).apply()
}
