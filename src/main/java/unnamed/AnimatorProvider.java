package unnamed;

import android.animation.Animator;
import android.view.View;

/**
 * Builds the animators that play on a view.
 */
public interface AnimatorProvider {
    Animator[] createAnimators(View view);
}
