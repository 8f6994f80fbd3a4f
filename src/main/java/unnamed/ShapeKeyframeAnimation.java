/*
 * On each frame, blends the keyframe's start and end shapes into a held ShapeData, then rebuilds a
 * held Path from it.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/**
 * Blends shape keyframes vertex by vertex into one Path, reused on every call.
 */
public class ShapeKeyframeAnimation extends BaseKeyframeAnimation<ShapeData, Path> {
  private final ShapeData shapeData = new ShapeData();
  private final Path path = new Path();

  public ShapeKeyframeAnimation(List<Keyframe<ShapeData>> keyframes) {
    super(keyframes);
  }

  @Override
  Path getValueFromKeyframe(Keyframe<ShapeData> keyframe, float keyframeProgress) {
    shapeData.interpolateBetween(keyframe.startValue, keyframe.endValue, keyframeProgress);
    MiscUtils.getPathFromData(shapeData, path);
    // The same Path is returned on every call, and ShapeContent copies it with path.set before a
    // later frame changes it.
    return path;
  }
}
