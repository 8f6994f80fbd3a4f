/*
 * Maps a progress value to a value of type A by interpolating over a list of keyframes.
 * setProgress clamps the progress to the keyframes' range and stores it. A provider, picked by
 * keyframe count, then tracks the current keyframe, and listeners are notified when the value may
 * have changed. getValue turns the stored progress into progress local to the current keyframe and
 * asks the provider whether the last computed value still holds. Otherwise it calls the subclass
 * hook getValueFromKeyframe, or getSplitDimensionValue when the keyframe has both an x and a y
 * interpolator.
 */
package unnamed;

import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.value.Keyframe;

import java.util.ArrayList;
import java.util.List;

/**
 * Internal implementation of keyframe animation.
 * K is the Keyframe type
 * A is the Value type
 */
public abstract class BaseKeyframeAnimation<K, A> {

    /**
     * Notified in order of addition by notifyListeners; the initial capacity is one.
     */
    final List<AnimationListener> listeners = new ArrayList<>(1);
    /**
     * Once disable() sets this, getKeyframeProgress always returns 0; nothing shown clears it.
     */
    private boolean isDisabled     = false;
    private final KeyframeProvider<K> keyframeProvider;

    /**
     * Overall progress, kept inside the provider's start and end by setProgress; it starts at 0.
     */
    protected float progress = 0f;
    /**
     * When non-null, getValue skips the cache check and recomputes on every call.
     */
    @Nullable
    protected ValueHolder<A> valueCallback;
    // Last computed value, reused while the keyframe and progress stay the same.
    @Nullable private A cachedValue = null;

    /**
     * -1 marks "not fetched yet"; the bound is read from the provider once and then kept, so later
     * changes to the keyframes' bounds are not seen.
     */
    private float startProgress = -1f;
    private float endProgress = -1f;

    public interface AnimationListener {
        void onValueChanged();
    }

    BaseKeyframeAnimation(List<? extends Keyframe<K>> keyframes) {
        keyframeProvider = createKeyframeProvider(keyframes);
    }

    @FloatRange(from = 0, to = 1)
    private float getStartProgress() {
        if (startProgress == -1f) {
            startProgress = keyframeProvider.getStartProgress();
        }
        return startProgress;
    }

    /**
     * Zero keyframes give EmptyKeyframeProvider, one gives SingleKeyframeProvider, and two or more
     * give MultiKeyframeProvider.
     */
    private static <T> KeyframeProvider<T> createKeyframeProvider(List<? extends Keyframe<T>> keyframes) {
        if (keyframes.isEmpty()) {
            return new EmptyKeyframeProvider<>();
        } else if (keyframes.size() == 1) {
            return new SingleKeyframeProvider<>(keyframes);
        }
        return new MultiKeyframeProvider<>(keyframes);
    }

    /**
     * Unlinks the previous holder with setAnimation(null) before linking the new one, so no two
     * holders point at this animation; passing null only unlinks.
     */
    public void setValueCallback(@Nullable ValueHolder<A> valueCallback) {
        if (this.valueCallback != null) {
            this.valueCallback.setAnimation(null);
        }
        this.valueCallback = valueCallback;
        if (valueCallback != null) {
            valueCallback.setAnimation(this);
        }
    }

    /**
     * Returns the value for the current progress. Without a value callback the cached
     * value is returned while neither the keyframe nor the progress has changed.
     */
    public A getValue() {
        final float progress = getKeyframeProgress();

        // The check goes to the provider only without a callback. isValidFor records the progress
        // as a side effect, so a second call with the same local progress returns the cached
        // value.
        if (valueCallback == null && keyframeProvider.isValidFor(progress)) {
            return cachedValue;
        }
        Keyframe<K> keyframe = getCurrentKeyframe();
        Interpolator interpolator = keyframe.xInterpolator;
        final A value;
        // With split interpolators, x and y are interpolated separately from the raw keyframe
        // progress; otherwise the keyframe's single interpolator is applied through
        // getInterpolatedProgress.
        if (interpolator != null && keyframe.yInterpolator != null) {
            value = getSplitDimensionValue(
                    keyframe,
                    progress,
                    interpolator.getInterpolation(progress),
                    keyframe.yInterpolator.getInterpolation(progress));
        } else {
            value = getValueFromKeyframe(keyframe, getInterpolatedProgress());
        }

        // Stored even when a callback is set, but it is only read back on the no-callback path.
        cachedValue = value;
        return cachedValue;
    }

    protected Keyframe<K> getCurrentKeyframe() {
        // The begin and end trace sections must stay paired around the provider call.
        com.airbnb.lottie.L.beginSection("BaseKeyframeAnimation#getCurrentKeyframe");
        Keyframe<K> keyframe = keyframeProvider.getCurrentKeyframe();
        com.airbnb.lottie.L.endSection("BaseKeyframeAnimation#getCurrentKeyframe");
        return keyframe;
    }

    /**
     * Returns the value of the given keyframe at the given (interpolated) progress.
     */
    abstract A getValueFromKeyframe(Keyframe<K> keyframe, float progress);

    public void disable() {
        isDisabled = true;
    }

    /**
     * Example: a keyframe spanning 0.2 to 0.6 with progress 0.5 gives (0.5 - 0.2) / (0.6 - 0.2) =
     * 0.75. A static keyframe returns 0, which also avoids dividing by a zero span.
     */
    float getKeyframeProgress() {
        if (isDisabled) {
            return 0f;
        }
        Keyframe<K> keyframe = getCurrentKeyframe();
        if (keyframe.isStatic()) {
            return 0f;
        }
        return (progress - keyframe.getStartProgress()) / (keyframe.getEndProgress() - keyframe.getStartProgress());
    }

    /**
     * Returns the progress within the current keyframe passed through the keyframe's
     * interpolator, or 0 for a static keyframe.
     */
    protected float getInterpolatedProgress() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        if (keyframe.isStatic()) {
            return 0f;
        }
        return keyframe.interpolator.getInterpolation(getKeyframeProgress());
    }

    public void setProgress(@FloatRange(from = 0, to = 1) float progress) {
        if (keyframeProvider.isEmpty()) {
            return;
        }

        // Example: if the keyframes span 0.1 to 0.8, setProgress(0.9) stores 0.8.
        if (progress < getStartProgress()) {
            progress = getStartProgress();
        } else if (progress > getEndProgress()) {
            progress = getEndProgress();
        }

        // The comparison runs after clamping, so repeated out-of-range calls that clamp to the
        // same bound change nothing and notify no one.
        if (progress == this.progress) {
            return;
        }
        this.progress = progress;

        // Listeners hear only when the provider reports that the value may have changed.
        if (keyframeProvider.updateProgress(progress)) {
            notifyListeners();
        }
    }

    /**
     * getValue calls this only when the keyframe has both interpolators; a subclass that supports
     * split x and y values must override it.
     */
    protected A getSplitDimensionValue(
            Keyframe<K> keyframe, float keyframeProgress, float xInterpolatedKeyframeProgress, float yInterpolatedKeyframeProgress) {
        throw new UnsupportedOperationException("This animation does not support split dimensions!");
    }

    public float getProgress() {
        return progress;
    }

    public void addUpdateListener(AnimationListener listener) {
        listeners.add(listener);
    }

    public void notifyListeners() {
        // The size is read again on each pass, so a listener added during notification is also
        // called.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    @FloatRange(from = 0, to = 1)
    float getEndProgress() {
        if (endProgress == -1f) {
            endProgress = keyframeProvider.getEndProgress();
        }
        return endProgress;
    }

    /**
     * isValidFor is not a pure query: it records the progress (and, for several keyframes, the
     * keyframe) it was asked about. updateProgress returns whether listeners should be notified.
     */
    private interface KeyframeProvider<T> {
        Keyframe<T> getCurrentKeyframe();
        boolean isEmpty();
        boolean isValidFor(float progress);
        @FloatRange(from = 0, to = 1)
        float getStartProgress();
        @FloatRange(from = 0, to = 1)
        float getEndProgress();
        boolean updateProgress(float progress);
    }

    /**
     * Spans 0 to 1, never notifies, and throws if asked for a keyframe or a cache check.
     * setProgress stops at isEmpty before reaching these methods.
     */
    private static final class EmptyKeyframeProvider<T> implements KeyframeProvider<T> {
        @Override
        public Keyframe<T> getCurrentKeyframe() {
            throw new IllegalStateException("not implemented");
        }

        @Override
        public boolean isEmpty() {
            return true;
        }

        @Override
        public boolean isValidFor(float progress) {
            throw new IllegalStateException("not implemented");
        }

        @Override
        public float getStartProgress() {
            return 0f;
        }

        @Override
        public float getEndProgress() {
            return 1f;
        }

        @Override
        public boolean updateProgress(float progress) {
            return false;
        }
    }

    /**
     * updateProgress returns true unless the only keyframe is static, so a static single keyframe
     * never triggers listeners.
     */
    private static final class SingleKeyframeProvider<T> implements KeyframeProvider<T> {
        @NonNull private final Keyframe<T> keyframe;
        /**
         * Starts at -1, so the first cache check misses for any progress in [0, 1] and the
         * still-null cachedValue is never returned.
         */
        private float lastProgress = -1f;

        SingleKeyframeProvider(List<? extends Keyframe<T>> keyframes) {
            keyframe = keyframes.get(0);
        }

        @Override
        public Keyframe<T> getCurrentKeyframe() {
            return keyframe;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public boolean isValidFor(float progress) {
            if (lastProgress == progress) {
                return true;
            }
            lastProgress = progress;
            return false;
        }

        @Override
        public float getStartProgress() {
            return keyframe.getStartProgress();
        }

        @Override
        public float getEndProgress() {
            return keyframe.getEndProgress();
        }

        @Override
        public boolean updateProgress(float progress) {
            return !keyframe.isStatic();
        }
    }

    private static final class MultiKeyframeProvider<T> implements KeyframeProvider<T> {
        private final List<? extends Keyframe<T>> keyframes;
        @NonNull private Keyframe<T> currentKeyframe;
        private Keyframe<T> previousKeyframe = null;
        private float lastProgress = -1f;

        MultiKeyframeProvider(List<? extends Keyframe<T>> keyframes) {
            this.keyframes = keyframes;
            // currentKeyframe is still null during this call, so the skip in findKeyframe's loop
            // never matches here.
            currentKeyframe = findKeyframe(0f);
        }

        @Override
        @NonNull
        public Keyframe<T> getCurrentKeyframe() {
            return currentKeyframe;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public boolean isValidFor(float progress) {
            // Both the keyframe and the local progress must match, because the same local progress
            // can occur in a different keyframe.
            if (previousKeyframe == currentKeyframe
                    && lastProgress == progress) {
                return true;
            }
            previousKeyframe = currentKeyframe;
            lastProgress = progress;
            return false;
        }

        /**
         * The last keyframe is matched by its start alone, middle keyframes by containsProgress,
         * and the first is the fallback. Example: A [0, 0.3), B [0.3, 0.6), C from 0.6: progress
         * 0.7 gives C, 0.4 gives B, and 0.1 tests B only, then falls back to A. With two keyframes
         * the loop does not run.
         */
        private Keyframe<T> findKeyframe(float progress) {
            Keyframe<T> keyframe = keyframes.get(keyframes.size() - 1);
            if (progress >= keyframe.getStartProgress()) {
                return keyframe;
            }
            for (int i = keyframes.size() - 2; i >= 1; i--) {
                keyframe = keyframes.get(i);
                // updateProgress calls this only after the current keyframe has failed
                // containsProgress, so testing it again would be wasted.
                if (currentKeyframe == keyframe) {
                    continue;
                }
                if (keyframe.containsProgress(progress)) {
                    return keyframe;
                }
            }
            return keyframes.get(0);
        }

        @Override
        public float getStartProgress() {
            return keyframes.get(0).getStartProgress();
        }

        @Override
        public float getEndProgress() {
            return keyframes.get(keyframes.size() - 1).getEndProgress();
        }

        @Override
        public boolean updateProgress(float progress) {
            // Staying within the same keyframe notifies unless that keyframe is static; switching
            // keyframes always notifies.
            if (currentKeyframe.containsProgress(progress)) {
                return !currentKeyframe.isStatic();
            }
            currentKeyframe = findKeyframe(progress);
            return true;
        }
    }
}
