/*
 * Supplies a Lottie shape's outline as a Path that is rebuilt only after something changes. The
 * path animation is registered with the layer and reports changes here, as does each
 * SIMULTANEOUSLY trim path found in the contents list. Each change clears pathValid and asks the
 * drawable to redraw, and the next getPath call refills the same reused Path object.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.content.ShapePath;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.List;

public class ShapeContent implements PathContent, BaseKeyframeAnimation.AnimationListener {
  private final LottieDrawable drawable;

  private final Path path = new Path();
  private final String name;
  private final boolean hidden;
  private final BaseKeyframeAnimation<?, Path> pathAnimation;

  private PathTrimmer trimmer = new PathTrimmer();
  private boolean pathValid;

  public ShapeContent(LottieDrawable lottieDrawable, BaseLayer layer, ShapePath sourceShapePath) {
    name = sourceShapePath.getName();
    hidden = sourceShapePath.isHidden();
    this.drawable = lottieDrawable;

    pathAnimation = sourceShapePath.getShapePath().createAnimation();
    layer.addAnimation(pathAnimation);
    pathAnimation.addUpdateListener(this);
  }

  private void invalidate() {
    pathValid = false;
    drawable.invalidateSelf();
  }

  @Override
  public Path getPath() {
    // The same Path instance is returned every time and is reset on each rebuild, so callers see
    // its contents change.
    if (pathValid) {
      return path;
    }
    
    path.reset();

    // A hidden shape yields an empty path, which is still cached as valid.
    if (hidden) {
      pathValid = true;
      return path;
    }

    Path shapePath = pathAnimation.getValue();
    path.set(shapePath);
    path.setFillType(Path.FillType.EVEN_ODD);
    
    trimmer.apply(path);

    pathValid = true;

    return path;
  }

  @Override
  public void setContents(List<Content> contents, List<Content> contentsAfter) {
    for (int i = 0; i < contents.size(); i++) {
      Content content = contents.get(i);
      // Only SIMULTANEOUSLY trim paths are collected; contentsAfter is never read.
      if (content instanceof TrimPathItem) {
        TrimPathItem trimPath = (TrimPathItem) content;
        if (trimPath.getType() == ShapeTrimPath.Type.SIMULTANEOUSLY) {
          trimmer.addTrimPath(trimPath);
          trimPath.addListener(this);
        }
      }
    }
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public void onValueChanged() {
    invalidate();
  }
}
