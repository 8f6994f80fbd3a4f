/*
 * Works as its own Runnable. Each tick, a second apart, calls setProgress(progress + 1), which
 * redraws, drops any queued tick and queues the next one while the value is below maxProgress and
 * the view is attached. Detaching cancels the queued tick and attaching queues one again, so the
 * fill pauses while off screen.
 */
package com.garrilix.walk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.Action;

/**
 * The DP reward button's ring. While it is on screen it fills one step a second, and once full it
 * tells its listener; setProgress(0) starts it again.
 */
public class CustomCircleProgressBar extends View implements Runnable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private int maxProgress = 1;
    private Action rewardListener;

    public CustomCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#FFC107"));
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
        removeCallbacks(this);
        if (progress < maxProgress) {
            if (isAttachedToWindow()) {
                postDelayed(this, 1000);
            }
        } else if (rewardListener != null) {
            // Runs whenever setProgress lands at or above maxProgress; starting from 0 with a max
            // of 5, that is the fifth tick, about five seconds after attaching.
            rewardListener.perform();
        }
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setRewardListener(Action rewardListener) {
        this.rewardListener = rewardListener;
    }

    @Override
    public void run() {
        setProgress(progress + 1);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (progress < maxProgress) {
            postDelayed(this, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth() / 2;
        // The sweep starts at the top (-90°) and goes clockwise, so progress 3 of 10 draws 108°;
        // the half-stroke inset keeps the line inside the view.
        canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, -90, 360f * progress / maxProgress, false, paint);
    }
}
