/*
 * Holds a popup's target view, animation duration and animation type for subclasses, which
 * implement the init, show and dismiss steps.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.lxj.xpopup.enums.PopupAnimation;

/**
 * A popup's show and dismiss animation on its target view. isDismiss is true while a dismiss
 * animation set up through configureAnimator runs.
 */
public abstract class PopupAnimator {
    protected final View targetView;
    protected final int duration;
    protected final PopupAnimation popupAnimation;
    /**
     * Becomes true when an animator set up through configureAnimator starts and false when it
     * ends, whichever direction that animator runs.
     */
    protected boolean isDismiss;

    public PopupAnimator(View targetView, int duration, PopupAnimation popupAnimation) {
        this.targetView = targetView;
        this.duration = duration;
        this.popupAnimation = popupAnimation;
    }

    public abstract void initAnimator();

    public abstract void animateShow();

    public abstract void animateDismiss();

    /**
     * setListener replaces any listener already on the animator, so a subclass that needs its own
     * listener must set it in a different way.
     */
    protected void configureAnimator(ViewPropertyAnimator animator) {
        animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                isDismiss = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isDismiss = false;
            }
        });
    }
}
