/*
 * Reads the integer for the current keyframe progress. A non-null value callback result takes
 * precedence; otherwise the start and end values are interpolated.
 */
package unnamed;

import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/**
 * Blends integer keyframes, such as an opacity percentage, linearly (ColorKeyframeAnimation
 * blends colors).
 */
public class LinearIntegerAnimation extends KeyframeAnimation<Integer> {

  public LinearIntegerAnimation(List<Keyframe<Integer>> keyframes) {
    super(keyframes);
  }

  @Override
  Integer getValueFromKeyframe(Keyframe<Integer> keyframe, float keyframeProgress) {
    // Both ends are required. A held keyframe passes this check because its parser copies the
    // start value into the end.
    if (keyframe.startValue == null || keyframe.endValue == null) {
      throw new IllegalStateException("Missing values for keyframe.");
    }
    if (valueCallback != null) {
      Integer value = valueCallback.getValue(keyframe.startFrame, keyframe.endFrame,
          keyframe.startValue, keyframe.endValue, keyframeProgress, getKeyframeProgress(),
          getProgress());
      if (value != null) {
        return value;
      }
    }
    // For example, 20 to 80 at progress 0.5 gives 20 + 0.5 × 60 = 50.
    return MiscUtils.lerp(keyframe.startValue, keyframe.endValue, keyframeProgress);
  }
}
