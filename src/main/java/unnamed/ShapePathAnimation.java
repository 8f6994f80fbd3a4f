/*
 * Holds shape keyframes, and each createAnimation call builds a new ShapeKeyframeAnimation from
 * them that turns ShapeData into Path values.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class ShapePathAnimation extends BaseKeyframes<ShapeData, Path> {

  public ShapePathAnimation(List<Keyframe<ShapeData>> keyframes) {
    super(keyframes);
  }

  @Override
  public BaseKeyframeAnimation<ShapeData, Path> createAnimation() {
    return new ShapeKeyframeAnimation(keyframes);
  }
}
