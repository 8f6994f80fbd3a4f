/*
 * Runs one ObjectAnimator on translationY that repeats without end. start replaces any running
 * animator, reset cancels it and puts the view back in place, and stop also hides the view.
 */
package com.garrilix.walk.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/** A floating icon that bobs up and down while started; the speed is its bobs per ten seconds. */
public class FloatingWidget extends AppCompatImageView {
    private ObjectAnimator animator;
    private int speed = 1;

    public FloatingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActivity(Activity activity) {
    }

    public void setSpeed(int speed) {
        // Clamped to at least 1, so 0 or a negative value gives the slowest rate.
        this.speed = Math.max(1, speed);
    }

    public void start() {
        setVisibility(View.VISIBLE);
        reset();
        animator = ObjectAnimator.ofFloat(this, "translationY", 0f, -getResources().getDisplayMetrics().density * 8, 0f);
        // Speed 4 gives 2500 ms per bob; a new speed takes effect only at the next start.
        animator.setDuration(10000L / speed);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    public void reset() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        setTranslationY(0f);
    }

    public void stop() {
        reset();
        setVisibility(View.GONE);
    }
}
