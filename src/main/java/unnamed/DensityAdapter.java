/*
 * Rescales an activity's display metrics so that the application's screen width in pixels always
 * spans 360 density-independent units. The first call records the application's original density
 * and scaled density. It also registers a callback that refreshes the scaled density when the
 * configuration changes, so later calls keep the user's font scale in the activity's text size.
 */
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

    /**
     * Zero means the original metrics have not been captured yet; both fields are shared by every
     * activity passed in.
     */
    private static float density;
    private static float scaledDensity;

    public static void adaptDensity(Application application, Activity activity) {
        final DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();
        if (density == 0.0f) {
            density = appDisplayMetrics.density;
            scaledDensity = appDisplayMetrics.scaledDensity;
            application.registerComponentCallbacks(new ComponentCallbacks() {

                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    if (newConfig != null && newConfig.fontScale > 0) {
                        scaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }
        // 以360dp的屏幕宽度为基准
        final float targetDensity = appDisplayMetrics.widthPixels / 360.0f;
        // Keeps the font-to-layout ratio: with density 2.75, scaledDensity 3.3 and a 1080-pixel
        // width, target density is 3.0 and target scaled density is 3.3 / 2.75 * 3.0 = 3.6.
        final float targetScaledDensity = scaledDensity / density * targetDensity;
        DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        // With a target density of 3.0 this gives 3.0 * 160 = 480 dpi.
        activityDisplayMetrics.densityDpi = (int) (targetDensity * DisplayMetrics.DENSITY_DEFAULT);
    }

}
