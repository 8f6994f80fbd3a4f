/*
 * Moves a point along a straight line. A non-null value callback result is returned in place of
 * the interpolated point.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/**
 * Moves a point in a straight line between keyframes. The same PointF is returned each time.
 */
public class PointKeyframeAnimation extends KeyframeAnimation<PointF> {
  /**
   * This one instance is overwritten on each call, so a caller that keeps a result across frames
   * must copy it.
   */
  private final PointF point = new PointF();

  public PointKeyframeAnimation(List<Keyframe<PointF>> keyframes) {
    super(keyframes);
  }

  @Override
  PointF getValueFromKeyframe(Keyframe<PointF> keyframe, float keyframeProgress) {
    PointF start = keyframe.startValue;
    PointF end = keyframe.endValue;
    // Both ends must be present, even for a point that does not move.
    if (start == null || end == null) {
      throw new IllegalStateException("Missing values for keyframe.");
    }
    if (valueCallback != null) {
      PointF value = valueCallback.getValue(keyframe.startFrame, keyframe.endFrame, start, end,
          keyframeProgress, getKeyframeProgress(), getProgress());
      if (value != null) {
        return value;
      }
    }
    // For example, with start (0, 10), end (100, 30) and progress 0.25, the point is (0 + 0.25 ×
    // 100, 10 + 0.25 × 20) = (25, 15).
    point.set(start.x + keyframeProgress * (end.x - start.x),
        start.y + keyframeProgress * (end.y - start.y));
    return point;
  }
}
