/*
 * Keyframe list of PointF values whose createAnimation builds a new PointKeyframeAnimation over
 * the same keyframes on every call.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class PointFAnimatableValue extends BaseKeyframes<PointF, PointF> {

  public PointFAnimatableValue(List<Keyframe<PointF>> keyframes) {
    super(keyframes);
  }

  @Override public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
    return new PointKeyframeAnimation(keyframes);
  }
}
