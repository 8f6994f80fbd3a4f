/*
 * Drives an x and a y float animation with one shared progress and combines them into a point, and
 * per-axis ValueHolder callbacks can override either coordinate. setProgress advances both child
 * animations, caches their values in point and notifies listeners, and getValue then builds
 * resultPoint from the cached or overridden values. The base class gets an empty keyframe list
 * because the keyframes live in the two child animations.
 */
package unnamed;

import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.value.Keyframe;

import java.util.Collections;

/**
 * A point animation that is composed of two float animations for the x and y
 * dimensions.
 */
public class SplitPointAnimation extends BaseKeyframeAnimation<PointF, PointF> {
    /**
     * point caches the child values from the last setProgress; resultPoint is the one reused
     * object that getValue returns, so a caller must copy it to keep a value.
     */
    private final PointF point = new PointF();
    private final PointF resultPoint = new PointF();

    private final BaseKeyframeAnimation<Float, Float> xAnimation;
    private final BaseKeyframeAnimation<Float, Float> yAnimation;

    protected @Nullable  ValueHolder<Float> xCallback;
    protected @Nullable  ValueHolder<Float> yCallback;

    public SplitPointAnimation(BaseKeyframeAnimation<Float, Float> xAnimation,
                               BaseKeyframeAnimation<Float, Float> yAnimation) {
        super(Collections.<Keyframe<PointF>>emptyList());
        this.xAnimation = xAnimation;
        this.yAnimation = yAnimation;
        // Syncs both children and the cached point to the starting progress, so getValue is valid
        // before any outside setProgress.
        setProgress(getProgress());
    }

    @Override
    public PointF getValue() {
        return getValueFromKeyframe(null, 0f);
    }

    @Override
    PointF getValueFromKeyframe(Keyframe<PointF> keyframe, float keyframeProgress) {
        // Each stays null unless its axis has a callback and a current keyframe.
        Float x = null;
        Float y = null;

        if (xCallback != null) {
            Keyframe<Float> xKeyframe = xAnimation.getCurrentKeyframe();
            if (xKeyframe != null) {
                float progress = xAnimation.getInterpolatedProgress();
                // keyframeProgress fills two arguments and the child's interpolated progress fills
                // the last; a missing endFrame falls back to startFrame, and through getValue
                // keyframeProgress is always 0f.
                x = xCallback.getValue(
                        xKeyframe.startFrame,
                        xKeyframe.endFrame == null ? xKeyframe.startFrame : xKeyframe.endFrame,
                        xKeyframe.startValue,
                        xKeyframe.endValue,
                        keyframeProgress,
                        keyframeProgress,
                        progress);
            }
        }

        if (yCallback != null) {
            Keyframe<Float> yKeyframe = yAnimation.getCurrentKeyframe();
            if (yKeyframe != null) {
                float progress = yAnimation.getInterpolatedProgress();
                y = yCallback.getValue(
                        yKeyframe.startFrame,
                        yKeyframe.endFrame == null ? yKeyframe.startFrame : yKeyframe.endFrame,
                        yKeyframe.startValue,
                        yKeyframe.endValue,
                        keyframeProgress,
                        keyframeProgress,
                        progress);
            }
        }

        // A null override falls back to the cached child value; with point (3,4), an x callback
        // returning 10 and no y callback, the result is (10,4).
        if (x == null) {
            resultPoint.set(point.x, 0f);
        } else {
            resultPoint.set(x, 0f);
        }

        if (y == null) {
            resultPoint.set(resultPoint.x, point.y);
        } else {
            resultPoint.set(resultPoint.x, y);
        }
        return resultPoint;
    }

    @Override
    public void setProgress(float progress) {
        xAnimation.setProgress(progress);
        yAnimation.setProgress(progress);
        point.set(xAnimation.getValue(), yAnimation.getValue());
        // Listeners are notified only after point is updated, so they read the new value.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    /**
     * Detaches the previous callback from this animation before attaching the new one; passing
     * null only detaches.
     */
    public void setYCallback(@Nullable ValueHolder<Float> yCallback) {
        if (this.yCallback != null) {
            this.yCallback.setAnimation(null);
        }
        this.yCallback = yCallback;
        if (yCallback != null) {
            yCallback.setAnimation(this);
        }
    }

    /**
     * Same detach-then-attach order as setYCallback, for the x axis.
     */
    public void setXCallback(@Nullable ValueHolder<Float> xCallback) {
        if (this.xCallback != null) {
            this.xCallback.setAnimation(null);
        }
        this.xCallback = xCallback;
        if (xCallback != null) {
            xCallback.setAnimation(this);
        }
    }
}
