/*
 * Adjusts an activity's or window's status and navigation bars through the decor view's system UI
 * flags and window flags. It can draw content behind a transparent status bar, switch the status
 * bar icons between dark and light, read the status bar height, and hide either bar. Most methods
 * OR their flags into those already set, so earlier choices survive. transparentStatusBar instead
 * replaces all the flags. Every method except hideStatusBar returns early, or gives 0, when passed
 * null.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * Status bar looks: transparent over the content, and dark or light icons.
 */
public class StatusBarUtil {
    public static void setStatusBarTransparent(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN lets content extend under the status bar, and LAYOUT_STABLE keeps the
        // insets steady when the bars change. The content then needs its own top padding, for
        // example from getStatusBarHeight.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Dark icons, for a light status bar. */
    public static void setLightStatusBar(Activity activity) {
        setLightStatusBarFlag(activity, true);
    }

    /** Light icons, for a dark status bar. */
    public static void setDarkStatusBar(Activity activity) {
        setLightStatusBarFlag(activity, false);
    }

    private static void setLightStatusBarFlag(Activity activity, boolean light) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit changes. Setting it gives dark icons, and clearing it with
        // & ~ gives light ones. All other flags are kept.
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static int getStatusBarHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        // The platform's status_bar_height dimen is looked up by name. An id of 0 means it was not
        // found, and then 0 is returned.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** A dialog's window under a transparent status bar. */
    public static void transparentStatusBar(Window window) {
        if (window != null) {
            // The flags are set outright, so any other flags on this window are dropped.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public static void hideStatusBar(Activity activity) {
        activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void hideNavigationBar(Activity activity) {
        if (activity != null) {
            View decor = activity.getWindow().getDecorView();
            // With IMMERSIVE_STICKY, a swipe shows the navigation bar briefly and then it hides
            // again on its own.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
