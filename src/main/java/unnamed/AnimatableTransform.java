/*
 * Immutable, nullable holder for the animated parts of a layer transform: anchor, position, scale,
 * rotation, opacity, skew, skew angle, and start and end opacity. Values are fixed at construction
 * and read back through getters. createAnimation wraps the whole object in a new
 * TransformAnimation, while toContent returns null, so this model yields no drawable content of
 * its own.
 */
package unnamed;

import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;

public class AnimatableTransform implements com.airbnb.lottie.model.content.ContentModel {
  @Nullable private final PointKeyframes anchor;
  @Nullable private final KeyframeProvider<PointF, PointF> position;
  @Nullable private final ScaleKeyframes scale;
  @Nullable private final FloatKeyframes rotation;

  @Nullable private final AnimatableIntegerValue opacity;
  @Nullable private final FloatKeyframes skewAngle;
  @Nullable private final FloatKeyframes skew;

  @Nullable private final FloatKeyframes startOpacity;
  @Nullable private final FloatKeyframes endOpacity;

  public AnimatableTransform() {
    // All nine parts are null, which gives an empty transform.
    this(null, null, null, null, null, null, null, null, null);
  }

  @Nullable public FloatKeyframes getRotation() {
    return rotation;
  }

  @Nullable public ScaleKeyframes getScale() {
    return scale;
  }

  public TransformAnimation createAnimation() {
    return new TransformAnimation(this);
  }

  @Nullable
  public AnimatableIntegerValue getOpacity() {
    return opacity;
  }

  @Nullable
  public FloatKeyframes getEndOpacity() {
    return endOpacity;
  }

  @Nullable public FloatKeyframes getSkewAngle() {
    return skewAngle;
  }

  @Nullable public FloatKeyframes getSkew() {
    return skew;
  }

  @Nullable
  public KeyframeProvider<PointF, PointF> getPosition() {
    return position;
  }

  @Nullable
  public FloatKeyframes getStartOpacity() {
    return startOpacity;
  }

  @Nullable
  public PointKeyframes getAnchor() {
    return anchor;
  }

  /**
   * The argument order differs from the field order: startOpacity comes before skew and skewAngle,
   * and endOpacity is last. Five parameters share the FloatKeyframes type, so swapped arguments
   * still compile.
   */
  public AnimatableTransform(@Nullable PointKeyframes anchor,
      @Nullable KeyframeProvider<PointF, PointF> position, @Nullable ScaleKeyframes scale,
      @Nullable FloatKeyframes rotation, @Nullable AnimatableIntegerValue opacity,
      @Nullable FloatKeyframes startOpacity, @Nullable FloatKeyframes skew,
      @Nullable FloatKeyframes skewAngle, @Nullable FloatKeyframes endOpacity) {
    this.anchor = anchor;
    this.position = position;
    this.scale = scale;
    this.rotation = rotation;
    this.opacity = opacity;
    this.startOpacity = startOpacity;
    this.skew = skew;
    this.skewAngle = skewAngle;
    this.endOpacity = endOpacity;
  }

  @Nullable @Override public com.airbnb.lottie.animation.content.Content toContent(com.airbnb.lottie.LottieDrawable lottieDrawable,
      com.airbnb.lottie.model.layer.BaseLayer layer) {
    return null;
  }
}
