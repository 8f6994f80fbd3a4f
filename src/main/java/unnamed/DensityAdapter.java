package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * 屏幕密度适配器
 */
public class DensityAdapter {

    private static float density;
    private static float scaledDensity;

    /**
     * Makes the screen width equal 360dp for this activity. The first call records the original
     * densities as the baseline.
     */
    public static void adaptDensity(Application application, Activity activity) {
        final DisplayMetrics application_displayMetrics = application.getResources().getDisplayMetrics();
        if (density == 0.0f) {
            density = application_displayMetrics.density;
            scaledDensity = application_displayMetrics.scaledDensity;
            application.registerComponentCallbacks(new ComponentCallbacks() {

                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    if (newConfig != null && newConfig.fontScale > 0) {
                        // Picks up font scale changes for later calls.
                        scaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }
        // 以360dp的屏幕宽度为基准
        final float targetDensity = (float) application_displayMetrics.widthPixels / 360.0f;
        // Preserves the font scale ratio: density 2.0, scaledDensity 2.4 and a width of 1080px
        // give 3.0 and 3.6.
        final float targetScaledDensity = scaledDensity / density * targetDensity;
        DisplayMetrics activity_displayMetrics = activity.getResources().getDisplayMetrics();
        activity_displayMetrics.density = targetDensity;
        activity_displayMetrics.scaledDensity = targetScaledDensity;
        activity_displayMetrics.densityDpi = (int) (targetDensity * 160);
    }

}
