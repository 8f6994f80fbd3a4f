/*
 * Keyframe animation for gradient colors that interpolates into one reused GradientColor sized
 * from the first keyframe.
 */
package unnamed;

import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class GradientColorKeyframeAnimation extends KeyframeAnimation<GradientColor> {
  // Cached copy - the same instance is returned for every keyframe value.
  private final GradientColor tempValue;

  public GradientColorKeyframeAnimation(List<Keyframe<GradientColor>> keyframes) {
    super(keyframes);
    // Requires at least one keyframe; a null first start value gives arrays of size 0.
    int colorSpaceSize = keyframes.get(0).startValue == null ? 0 : keyframes.get(0).startValue.getSize();
    tempValue = new GradientColor(new float[colorSpaceSize], new int[colorSpaceSize]);
  }

  @Override
  GradientColor getValueFromKeyframe(Keyframe<GradientColor> keyframe, float keyframeProgress) {
    // lerp overwrites the shared instance, so a caller keeping a value across frames must copy it.
    tempValue.lerp(keyframe.startValue, keyframe.endValue, keyframeProgress);
    return tempValue;
  }
}
