/*
 * KeyframeAnimation subclass that turns the current keyframe and its progress into a float. A
 * value callback, when one is set, may replace the blend.
 */
package unnamed;

import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/**
 * Blends float keyframes linearly at the eased progress.
 */
public class FloatKeyframeAnimation extends KeyframeAnimation<Float> {

  public FloatKeyframeAnimation(List<Keyframe<Float>> keyframes) {
    super(keyframes);
  }

  @Override
  Float getValueFromKeyframe(Keyframe<Float> keyframe, float keyframeProgress) {
    // The boxed path that the base class uses. It gives the same result as getFloatValue().
    return getFloatValue(keyframe, keyframeProgress);
  }

  /**
   * The current value without boxing or the value cache.
   */
  public float getFloatValue() {
    return getFloatValue(getCurrentKeyframe(), getInterpolatedProgress());
  }

  /**
   * Throws if either end is missing, even at progress 0 or 1. A callback that returns null falls
   * back to the blend, so start 10, end 20 and progress 0.25 give 12.5.
   */
  private float getFloatValue(Keyframe<Float> keyframe, float keyframeProgress) {
    if (keyframe.startValue == null || keyframe.endValue == null) {
      throw new IllegalStateException("Missing values for keyframe.");
    }
    if (valueCallback != null) {
      Float value = valueCallback.getValue(keyframe.startFrame, keyframe.endFrame,
          keyframe.startValue, keyframe.endValue, keyframeProgress, getKeyframeProgress(),
          getProgress());
      if (value != null) {
        return value;
      }
    }
    return MiscUtils.lerp(keyframe.startValue, keyframe.endValue, keyframeProgress);
  }
}
