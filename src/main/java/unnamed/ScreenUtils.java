/*
 * Reads the display metrics for screen size and dp to pixel conversion, and reads the Android ID
 * from secure settings. Methods with no Context parameter use the application context held by
 * AppConfig.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

import com.garrilix.common.app.AppConfig;

/**
 * The screen's size in pixels, and the device's Android ID.
 */
public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** dp in pixels, rounded. */
    public static int dp(int dp) {
        return Math.round(dp * AppConfig.appContext.getResources().getDisplayMetrics().density);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds a positive result to the nearest pixel: 10 dp at
        // density 1.75 is 17.5, which gives 18.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(int px) {
        // For example, 27 px at density 2.0 is 13.5 dp, which gives 14.
        return (int) (px / AppConfig.appContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(AppConfig.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
