/*
 * Animates a color held as an int between a keyframe's start and end colors. The current value
 * comes from the base class's current keyframe and interpolated progress. When a value callback is
 * set and returns non-null, its result replaces the blended color.
 */
package unnamed;

import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class ColorKeyframeAnimation extends KeyframeAnimation<Integer> {

    public ColorKeyframeAnimation(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    public int getCurrentValue() {
        return getValueAt(getCurrentKeyframe(), getInterpolatedProgress());
    }

    public int getValueAt(Keyframe<Integer> keyframe, float keyframeProgress) {
        // Checked before unboxing, so a missing color throws this message rather than a
        // NullPointerException.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        int startValue = keyframe.startValue;
        int endValue = keyframe.endValue;

        if (valueCallback != null) {
            Integer value =
                    valueCallback.getValue(
                            keyframe.startFrame,
                            keyframe.endFrame,
                            startValue,
                            endValue,
                            keyframeProgress,
                            getKeyframeProgress(),
                            getProgress());
            if (value != null) {
                return value;
            }
        }
        // Progress is clamped to 0 to 1 first, so an overshoot such as 1.2 yields exactly the end
        // color.
        return GammaColorUtils.lerpColor(
                MiscUtils.clamp(keyframeProgress, 0f, 1f),
                startValue,
                endValue);
    }

    /**
     * Routes the base class's generic value lookup through the same callback-then-blend path.
     */
    @Override
    Integer getValueFromKeyframe(Keyframe<Integer> keyframe, float keyframeProgress) {
        return getValueAt(keyframe, keyframeProgress);
    }
}
