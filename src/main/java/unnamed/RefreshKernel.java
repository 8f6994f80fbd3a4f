/*
 * Operations on a pull-to-refresh layout: change its RefreshState, move or animate the spinner
 * offset, reset, and get the layout. Four of the six return the kernel, so their calls can be
 * chained.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.constant.RefreshState;

public interface RefreshKernel {
   ValueAnimator startSpinnerAnimator(int endSpinner);

   RefreshKernel setRefreshContent(@NonNull RefreshContent content, int value);

   RefreshKernel resetState();

   @NonNull
   ViewLayoutHost getRefreshLayout();

   RefreshKernel setState(@NonNull RefreshState state);

   RefreshKernel animateOffset(int offset, boolean animate);
}
