package unnamed;

import com.airbnb.lottie.animation.content.TrimPathContent;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;

/**
 * A trim path in a shape group, read by the path contents before it: whether it trims them
 * together, and who hears its start, end and offset change.
 */
public class TrimPathItem extends TrimPathContent {
  private final ShapeTrimPath.Type type;

  public TrimPathItem(BaseLayer layer, ShapeTrimPath trimPath) {
    super(layer, trimPath);
    type = trimPath.getType();
  }

  ShapeTrimPath.Type getType() {
    return type;
  }

  void addListener(BaseKeyframeAnimation.AnimationListener listener) {
    getStart().addUpdateListener(listener);
    getEnd().addUpdateListener(listener);
    getOffset().addUpdateListener(listener);
  }
}
