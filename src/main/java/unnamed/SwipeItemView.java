/*
 * Contract for a swipeable list item: exposes its root and content views, receives touch events,
 * animates scrolling by a given width and duration, binds a RefreshKernel, accepts a SwipeListener
 * and tracks open state.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

public interface SwipeItemView {
    @NonNull
    View getView();

    boolean isSwipeEnabled();

    void onTouch(MotionEvent vEvent);

    void scrollTo(int vX, int vDur, int vWidthWillScroll);

    ValueAnimator.AnimatorUpdateListener createUpdateListener(int vWidthWillScroll);

    @NonNull
    View getContentView();

    void bindViews(RefreshKernel vKernel, View vContentView, View vScrollingView);

    void setListener(SwipeListener vListener);

    boolean isOpen();

    void setOpen(boolean vOpened);
}
