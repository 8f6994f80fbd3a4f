package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.Keyframe;

/**
 * A position keyframe that also holds the curve between its two points, bent by its tangents.
 * It is the library's path keyframe, so the library's animations can move along it too.
 */
public class PathKeyframe extends com.airbnb.lottie.animation.keyframe.PathKeyframe {
  private final Keyframe<PointF> pointKeyframe;
  @Nullable private Path path;

  public PathKeyframe(LottieComposition composition, Keyframe<PointF> keyframe) {
    super(composition, keyframe);
    pointKeyframe = keyframe;
    createPath();
  }

  @Override
  public void createPath() {
    super.createPath();
    // The library's constructor calls this before pointKeyframe is set.
    if (pointKeyframe == null) {
      return;
    }
    boolean samePoint = startValue != null && endValue != null
        && startValue.equals(endValue.x, endValue.y);
    path = startValue == null || endValue == null || samePoint ? null
        : Utils.createPath(startValue, endValue, pointKeyframe.pathCp1, pointKeyframe.pathCp2);
  }

  @Nullable
  Path getPath() {
    return path;
  }
}
