/*
 * If the view is a CoordinatorLayout, disables refresh on the kernel's refresh layout. It then
 * hooks each direct AppBarLayout child so that every offset change reaches the callback as two
 * flags. Other views are ignored, and any throwable is printed and swallowed.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarOffsetHelper {
    public static void bindAppBarOffset(View view, RefreshKernel kernel, final OffsetCallback callback) {
        try {
            if (view instanceof CoordinatorLayout) {
                kernel.getRefreshLayout().setEnableRefresh(false);
                ViewGroup group = (ViewGroup) view;
                int count = group.getChildCount();
                for (int i = count - 1; i >= 0; i--) {
                    View child = group.getChildAt(i);
                    if (child instanceof AppBarLayout) {
                        ((AppBarLayout) child).addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
                            // With a scroll range of 200, offset 0 gives (true, false) and offset
                            // -200 gives (false, true).
                            callback.onOffset(verticalOffset >= 0, (appBarLayout.getTotalScrollRange()+verticalOffset) <= 0);
                        });
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
