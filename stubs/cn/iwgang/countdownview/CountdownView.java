/*
 * Stand-in for the CountdownView widget (not served): a text view that counts a time down in
 * hh:mm:ss, telling its listeners at each interval and at the end. start(long) starts it.
 */
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

public class CountdownView extends TextView {
    public interface OnCountdownIntervalListener {
        void onInterval(CountdownView cv, long remainTime);
    }

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    private long interval;
    private long endTime;
    private OnCountdownIntervalListener intervalListener;
    private OnCountdownEndListener endListener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long remain = getRemainTime();
            show(remain);
            if (remain == 0) {
                if (endListener != null) endListener.onEnd(CountdownView.this);
                return;
            }
            if (intervalListener != null) intervalListener.onInterval(CountdownView.this, remain);
            postDelayed(this, Math.min(interval > 0 ? interval : 1000, remain));
        }
    };

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCountdownIntervalListener(long interval, OnCountdownIntervalListener listener) {
        this.interval = interval;
        this.intervalListener = listener;
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.endListener = listener;
    }

    /** Starts counting the given milliseconds down. */
    public void start(long millis) {
        removeCallbacks(tick);
        endTime = SystemClock.uptimeMillis() + Math.max(0, millis);
        tick.run();
    }

    public long getRemainTime() {
        return Math.max(0, endTime - SystemClock.uptimeMillis());
    }

    private void show(long millis) {
        long seconds = (millis + 999) / 1000;
        setText(String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }
}
