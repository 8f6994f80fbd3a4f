package unnamed;

import android.view.View;

/**
 * Keeps a view's content below a transparent status bar.
 */
public class StatusBarPadding {
    public static void setTopPadding(View view, int statusBarHeight) {
        view.setPadding(view.getPaddingLeft(), statusBarHeight, view.getPaddingRight(), view.getPaddingBottom());
    }
}
