/*
 * Lottie stroke content whose constructor wraps each animatable value in a keyframe animation,
 * registers it with the layer and listens to it, so a change to any value invalidates the
 * drawable. setContents gathers the path contents that follow this stroke, and draw and getBounds
 * merge those paths under the parent matrix into one reused Path. Width and dash lengths are
 * multiplied by the matrix scale, and the opacity is combined with the parent's alpha.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.LPaint;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.DrawingContent;
import com.airbnb.lottie.animation.content.KeyPathElementContent;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Strokes the paths that follow it in its group, with its cap, join and miter and its animated
 * opacity (0-100), width and dashes. Subclasses set the paint's color or shader.
 */
public abstract class BaseStrokeContent
    implements BaseKeyframeAnimation.AnimationListener, KeyPathElementContent, DrawingContent {
  private final LottieDrawable lottieDrawable;
  /**
   * The layer: it drives these animations, and those added later, with its progress.
   */
  final BaseLayer animations;
  protected final Paint paint = new LPaint(Paint.ANTI_ALIAS_FLAG);
  private final Path path = new Path();
  private final List<PathContent> paths = new ArrayList<>();
  private final BaseKeyframeAnimation<?, Integer> opacity;
  private final BaseKeyframeAnimation<?, Float> width;
  private final List<BaseKeyframeAnimation<?, Float>> dashPattern = new ArrayList<>();
  @Nullable private final BaseKeyframeAnimation<?, Float> dashOffset;

  BaseStrokeContent(LottieDrawable lottieDrawable, BaseLayer layer, Paint.Cap cap, Paint.Join join,
      float miterLimit, AnimatableIntegerValue opacity, AnimatableFloatValue width,
      List<AnimatableFloatValue> dashPattern, @Nullable AnimatableFloatValue dashOffset) {
    this.lottieDrawable = lottieDrawable;
    animations = layer;
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeCap(cap);
    paint.setStrokeJoin(join);
    paint.setStrokeMiter(miterLimit);
    this.opacity = add(opacity.createAnimation());
    this.width = add(width.createAnimation());
    for (AnimatableFloatValue dash : dashPattern) {
      this.dashPattern.add(add(dash.createAnimation()));
    }
    // With no dash offset, draw uses a phase of 0.
    this.dashOffset = dashOffset == null ? null : add(dashOffset.createAnimation());
  }

  /**
   * Adding the animation to the layer lets the layer's progress drive it, and the update listener
   * makes every frame change reach onValueChanged.
   */
  private <A extends BaseKeyframeAnimation<?, ?>> A add(A animation) {
    animations.addAnimation(animation);
    animation.addUpdateListener(this);
    return animation;
  }

  @Override
  public void onValueChanged() {
    lottieDrawable.invalidateSelf();
  }

  @Override
  public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    // Only contents after this stroke are kept; contentsBefore is ignored.
    for (Content content : contentsAfter) {
      if (content instanceof PathContent) {
        paths.add((PathContent) content);
      }
    }
  }

  @Override
  public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    float scale = Utils.getScale(parentMatrix);
    // Parent alpha and 0-100 opacity both scale the paint alpha: a parent alpha of 255 with
    // opacity 50 gives 0.5 × 255 = 127.5, truncated to 127.
    int alpha = (int) (parentAlpha / 255f * opacity.getValue() / 100f * 255);
    // The clamp holds the result to 0-255 even if opacity goes past 100 or below 0.
    paint.setAlpha(MiscUtils.clamp(alpha, 0, 255));
    paint.setStrokeWidth(width.getValue() * scale);
    // A width of zero or less, after scaling, draws nothing at all.
    if (paint.getStrokeWidth() <= 0) {
      return;
    }
    if (!dashPattern.isEmpty()) {
      // Dash lengths scale with the matrix: dashes 4 and 2 at scale 2 become 8 and 4.
      float[] intervals = new float[dashPattern.size()];
      for (int i = 0; i < intervals.length; i++) {
        intervals[i] = dashPattern.get(i).getValue() * scale;
      }
      float phase = dashOffset == null ? 0f : dashOffset.getValue() * scale;
      paint.setPathEffect(new DashPathEffect(intervals, phase));
    }
    canvas.drawPath(getPath(parentMatrix), paint);
  }

  /**
   * The stroked paths' bounds, widened by half the stroke and a pixel.
   */
  @Override
  public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    getPath(parentMatrix).computeBounds(outBounds, false);
    // For example, width 4 at scale 1.5 gives a pad of 4 × 1.5 / 2 + 1 = 4 on every side.
    float pad = width.getValue() * Utils.getScale(parentMatrix) / 2f + 1f;
    outBounds.set(outBounds.left - pad, outBounds.top - pad, outBounds.right + pad,
        outBounds.bottom + pad);
  }

  private Path getPath(Matrix parentMatrix) {
    // The one Path is reset and refilled on each call, so a returned path stays valid only until
    // the next call.
    path.reset();
    for (PathContent content : paths) {
      path.addPath(content.getPath(), parentMatrix);
    }
    return path;
  }

  @Override
  public void resolveKeyPath(
      KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
    MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
    // Properties other than opacity and stroke width are ignored here.
    if (property == LottieProperty.OPACITY) {
      opacity.setValueCallback((LottieValueCallback<Integer>) callback);
    } else if (property == LottieProperty.STROKE_WIDTH) {
      width.setValueCallback((LottieValueCallback<Float>) callback);
    }
  }
}
