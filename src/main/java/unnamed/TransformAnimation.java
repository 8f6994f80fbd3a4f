/*
 * Holds the keyframe animations of one layer transform (anchor, position, scale, rotation, skew
 * and opacities) and turns their current values into a Matrix. The constructor builds an animation
 * for each property the AnimatableTransform supplies and leaves the rest null. setValueCallback
 * can later add or override some of them. setProgress pushes one progress value into every
 * animation; addListener and addAnimationsToLayer hook them up; getMatrix and getMatrixAtProgress
 * read the values back.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.value.Keyframe;

import java.util.Collections;

public class TransformAnimation {
  /**
   * Single matrix reused by both matrix getters; each call resets it, so earlier returned
   * references change too and callers that keep a result must copy it.
   */
  private final Matrix matrix = new Matrix();

  /**
   * Each animation field is null when the transform lacks that property; setValueCallback may
   * later fill anchor, position, scale, rotation or opacity.
   */
  private @NonNull BaseKeyframeAnimation<PointF, PointF> anchorPoint;
  private @NonNull BaseKeyframeAnimation<?, PointF> position;
  private @NonNull BaseKeyframeAnimation<FloatSize, FloatSize> scale;
  private @NonNull BaseKeyframeAnimation<Float, Float> rotation;
  private @Nullable FloatKeyframeAnimation skew;
  @Nullable private FloatKeyframeAnimation skewAngle;

  /**
   * Allocated only when skew exists; setValueCallback never creates skew, so these are non-null
   * exactly when skew is.
   */
  private final Matrix skewRotationMatrix;
  private final Matrix skewTangentMatrix;
  private final Matrix skewCombinedMatrix;

  /**
   * Scratch array for the nine row-major entries passed to Matrix.setValues.
   */
  private final float[] skewValues;

  private @NonNull BaseKeyframeAnimation<Integer, Integer> opacity;
  @Nullable private BaseKeyframeAnimation<?, Float> startOpacity;
  @Nullable private BaseKeyframeAnimation<?, Float> endOpacity;

  /**
   * Skew and skew angle are cast to FloatKeyframeAnimation, so their providers must create that
   * type.
   */
  public TransformAnimation(AnimatableTransform transform) {
    this.anchorPoint = transform.getAnchor() == null ? null : transform.getAnchor().createAnimation();
    this.position = transform.getPosition() == null ? null : transform.getPosition().createAnimation();
    this.scale = transform.getScale() == null ? null : transform.getScale().createAnimation();
    this.rotation = transform.getRotation() == null ? null : transform.getRotation().createAnimation();
    this.skew = transform.getSkew() == null ? null :
        (FloatKeyframeAnimation) transform.getSkew().createAnimation();
    if (this.skew != null) {
      skewRotationMatrix = new Matrix();
      skewTangentMatrix = new Matrix();
      skewCombinedMatrix = new Matrix();
      skewValues = new float[9];
    } else {
      skewRotationMatrix = null;
      skewTangentMatrix = null;
      skewCombinedMatrix = null;
      skewValues = null;
    }
    this.skewAngle = transform.getSkewAngle() == null ? null :
        (FloatKeyframeAnimation) transform.getSkewAngle().createAnimation();

    // Opacity is rebuilt as a LinearIntegerAnimation over the provider's keyframes rather than
    // through createAnimation; without opacity the field stays null.
    if (transform.getOpacity() != null) {
      this.opacity = new LinearIntegerAnimation(transform.getOpacity().getKeyframes());
    }

    if (transform.getStartOpacity() != null) {
      this.startOpacity = transform.getStartOpacity().createAnimation();
    } else {
      this.startOpacity = null;
    }

    if (transform.getEndOpacity() != null) {
      this.endOpacity = transform.getEndOpacity().createAnimation();
    } else {
      this.endOpacity = null;
    }
  }

  /**
   * Zeroes all nine entries so that entries not set afterwards stay zero.
   */
  private void resetSkewValues() {
    for (int i = 0; i < 9; i++) {
      skewValues[i] = 0f;
    }
  }

  /**
   * Builds a partial transform blending from identity at progress 0 to the current position, scale
   * and rotation at 1. Because of the pre-operations, a point is rotated first, then scaled, then
   * translated. Skew and the anchor offset are not applied, and the animations are read at their
   * own current progress, not at this argument.
   */
  public Matrix getMatrixAtProgress(float progress) {
    PointF pos = position == null ? null : position.getValue();
    FloatSize scale = this.scale == null ? null : this.scale.getValue();

    matrix.reset();
    if (pos != null) {
      // Translation grows linearly from zero.
      matrix.preTranslate(pos.x * progress, pos.y * progress);
    }
    if (scale != null) {
      // Scale is raised to the power progress, so 0 gives 1 and 1 gives the full value; e.g. scale
      // 4 at 0.5 gives 2.
      matrix.preScale((float) Math.pow(scale.getWidth(), progress), (float) Math.pow(scale.getHeight(), progress));
    }
    if (rotation != null) {
      float rotation = this.rotation.getValue();
      PointF anchorPoint = this.anchorPoint == null ? null : this.anchorPoint.getValue();
      // Rotates about the anchor point, or about the origin when there is no anchor.
      matrix.preRotate(rotation * progress, anchorPoint == null ? 0 : anchorPoint.x, anchorPoint == null ? 0 : anchorPoint.y);
    }
    return matrix;
  }

  @Nullable
  public BaseKeyframeAnimation<?, Integer> getOpacity() {
    return opacity;
  }

  /**
   * Registers the same listener on every non-null animation; animations that setValueCallback
   * creates afterwards are not included.
   */
  public void addListener(BaseKeyframeAnimation.AnimationListener listener) {
    if (opacity != null) {
      opacity.addUpdateListener(listener);
    }

    if (startOpacity != null) {
      startOpacity.addUpdateListener(listener);
    }

    if (endOpacity != null) {
      endOpacity.addUpdateListener(listener);
    }

    if (anchorPoint != null) {
      anchorPoint.addUpdateListener(listener);
    }

    if (position != null) {
      position.addUpdateListener(listener);
    }

    if (scale != null) {
      scale.addUpdateListener(listener);
    }

    if (rotation != null) {
      rotation.addUpdateListener(listener);
    }

    if (skew != null) {
      skew.addUpdateListener(listener);
    }

    if (skewAngle != null) {
      skewAngle.addUpdateListener(listener);
    }
  }

  @Nullable
  public BaseKeyframeAnimation<?, Float> getEndOpacity() {
    return endOpacity;
  }

  /**
   * Forwards one progress value to every non-null animation so all properties stay in step.
   */
  public void setProgress(float progress) {
    if (opacity != null) {
      opacity.setProgress(progress);
    }

    if (startOpacity != null) {
      startOpacity.setProgress(progress);
    }

    if (endOpacity != null) {
      endOpacity.setProgress(progress);
    }

    if (anchorPoint != null) {
      anchorPoint.setProgress(progress);
    }

    if (position != null) {
      position.setProgress(progress);
    }

    if (scale != null) {
      scale.setProgress(progress);
    }

    if (rotation != null) {
      rotation.setProgress(progress);
    }

    if (skew != null) {
      skew.setProgress(progress);
    }

    if (skewAngle != null) {
      skewAngle.setProgress(progress);
    }
  }

  /**
   * Null animations are skipped inside addToLayer, so absent properties add nothing to the layer.
   */
  public void addAnimationsToLayer(BaseLayer layer) {
    addToLayer(layer, opacity);
    addToLayer(layer, startOpacity);
    addToLayer(layer, endOpacity);
    addToLayer(layer, anchorPoint);
    addToLayer(layer, position);
    addToLayer(layer, scale);
    addToLayer(layer, rotation);
    addToLayer(layer, skew);
    addToLayer(layer, skewAngle);
  }

  /**
   * The layer drives only the library's own animation type, so each animation joins it through one
   * that hands the layer's progress on.
   */
  private static void addToLayer(BaseLayer layer, @Nullable BaseKeyframeAnimation<?, ?> animation) {
    if (animation != null) {
      // The wrapper gets a null callback and overrides only setProgress, so it just relays the
      // layer's progress to the captured animation.
      layer.addAnimation(new com.airbnb.lottie.animation.keyframe.ValueCallbackKeyframeAnimation<Object, Object>(null) {
        @Override public void setProgress(float progress) {
          animation.setProgress(progress);
        }
      });
    }
  }

  @Nullable
  public BaseKeyframeAnimation<?, Float> getStartOpacity() {
    return startOpacity;
  }

  /**
   * Composes translate(position), rotate, skew, scale and translate(-anchor). Because each step is
   * pre-concatenated, a point is first shifted by minus the anchor, then scaled, skewed and
   * rotated, and finally moved to the position. Identity parts, such as zero offsets, zero
   * rotation or scale 1, are skipped.
   */
  public Matrix getMatrix() {
    matrix.reset();

    if (position != null) {
      PointF position = this.position.getValue();
      if (position.x != 0 || position.y != 0) {
        matrix.preTranslate(position.x, position.y);
      }
    }

    if (rotation != null) {
      float rotationValue;
      // A rotation created by setValueCallback is read through getValue; any other rotation must
      // be a FloatKeyframeAnimation, or the cast throws.
      if (rotation instanceof ValueCallbackKeyframeAnimation) {
        rotationValue = rotation.getValue();
      } else {
        rotationValue = ((FloatKeyframeAnimation)rotation).getFloatValue();
      }
      if (rotationValue != 0f) {
        matrix.preRotate(rotationValue);
      }
    }

    if (skew != null) {
      // The axis angle used is 90 minus skewAngle degrees; without skewAngle it is 90, giving cos
      // 0 and sin 1.
      float mCos = skewAngle == null ? 0 : (float) Math.cos(Math.toRadians(-skewAngle.getFloatValue() + 90));
      float mSin = skewAngle == null ? 1 : (float) Math.sin(Math.toRadians(-skewAngle.getFloatValue() + 90));
      // Shear factor is tan(skew); e.g. skew 45 gives 1.
      float aTan = (float) Math.tan(Math.toRadians(skew.getFloatValue()));

      resetSkewValues();
      // Row-major [cos, sin; -sin, cos] rotates onto the skew axis.
      skewValues[0] = mCos;
      skewValues[1] = mSin;
      skewValues[3] = -mSin;
      skewValues[4] = mCos;
      skewValues[8] = 1f;
      skewRotationMatrix.setValues(skewValues);

      resetSkewValues();
      // Index 3 is the y-skew entry, so y' = y + tan·x.
      skewValues[0] = 1f;
      skewValues[3] = aTan;
      skewValues[4] = 1f;
      skewValues[8] = 1f;
      skewTangentMatrix.setValues(skewValues);

      resetSkewValues();
      // Transpose of the first rotation, i.e. its inverse, which rotates back.
      skewValues[0] = mCos;
      skewValues[1] = -mSin;
      skewValues[3] = mSin;
      skewValues[4] = mCos;
      skewValues[8] = 1f;
      skewCombinedMatrix.setValues(skewValues);

      // After these pre-concatenations the combined matrix is inverse·shear·rotation, a shear
      // along the rotated axis, which is then pre-applied to the main matrix.
      skewTangentMatrix.preConcat(skewRotationMatrix);
      skewCombinedMatrix.preConcat(skewTangentMatrix);
      matrix.preConcat(skewCombinedMatrix);
    }

    if (scale != null) {
      FloatSize scale = this.scale.getValue();
      if (scale.getWidth() != 1 || scale.getHeight() != 1) {
        matrix.preScale(scale.getWidth(), scale.getHeight());
      }
    }

    if (anchorPoint != null) {
      PointF anchor = anchorPoint.getValue();
      if (anchor.x != 0 || anchor.y != 0) {
        matrix.preTranslate(-anchor.x, -anchor.y);
      }
    }

    return matrix;
  }

  /**
   * Installs or replaces a value callback for one transform property, matched by identity against
   * LottieProperty constants, and returns whether it was handled. A missing anchor, position,
   * scale, rotation or opacity is created as a ValueCallbackKeyframeAnimation defaulting to an
   * empty PointF, an empty FloatSize, 0 or 100. Position X and Y apply only when position is a
   * SplitPointAnimation. Start and end opacity, skew and skew angle apply only when already
   * present; otherwise no branch matches and false is returned.
   */
  @SuppressWarnings("PointlessBooleanExpression")
  public <T> boolean setValueCallback(T property, @Nullable ValueHolder<T> callback) {
    if (property == LottieProperty.TRANSFORM_ANCHOR_POINT) {
      if (anchorPoint == null) {
        anchorPoint = new ValueCallbackKeyframeAnimation(callback, new PointF());
      } else {
        anchorPoint.setValueCallback((ValueHolder<PointF>) callback);
      }
    } else if (property == LottieProperty.TRANSFORM_POSITION) {
      if (position == null) {
        position = new ValueCallbackKeyframeAnimation(callback, new PointF());
      } else {
        position.setValueCallback((ValueHolder<PointF>) callback);
      }
    } else if (property == LottieProperty.TRANSFORM_POSITION_X
        && position instanceof SplitPointAnimation) {
      ((SplitPointAnimation) position).setXCallback((ValueHolder<Float>) callback);
    } else if (property == LottieProperty.TRANSFORM_POSITION_Y
        && position instanceof SplitPointAnimation) {
      ((SplitPointAnimation) position).setYCallback((ValueHolder<Float>) callback);
    } else if (property == LottieProperty.TRANSFORM_SCALE) {
      if (scale == null) {
        scale = new ValueCallbackKeyframeAnimation(callback, new FloatSize());
      } else {
        scale.setValueCallback((ValueHolder<FloatSize>) callback);
      }
    } else if (property == LottieProperty.TRANSFORM_ROTATION) {
      if (rotation == null) {
        rotation = new ValueCallbackKeyframeAnimation(callback, 0f);
      } else {
        rotation.setValueCallback((ValueHolder<Float>) callback);
      }
    } else if (property == LottieProperty.TRANSFORM_OPACITY) {
      if (opacity == null) {
        opacity = new ValueCallbackKeyframeAnimation(callback, 100);
      } else {
        opacity.setValueCallback((ValueHolder<Integer>) callback);
      }
    } else if (property == LottieProperty.TRANSFORM_START_OPACITY
        && startOpacity != null) {
      if (startOpacity == null) {
        startOpacity = new ValueCallbackKeyframeAnimation(callback, 100);
      } else {
        startOpacity.setValueCallback((ValueHolder<Float>) callback);
      }
    } else if (property == LottieProperty.TRANSFORM_END_OPACITY
        && endOpacity != null) {
      if (endOpacity == null) {
        endOpacity = new ValueCallbackKeyframeAnimation(callback, 100);
      } else {
        endOpacity.setValueCallback((ValueHolder<Float>) callback);
      }
    } else if (property == LottieProperty.TRANSFORM_SKEW
        && skew != null) {
      if (skew == null) {
        skew = new FloatKeyframeAnimation(Collections.<Keyframe<Float>>singletonList(new Keyframe<>(0f)));
      }
      skew.setValueCallback((ValueHolder<Float>) callback);
    } else if (property == LottieProperty.TRANSFORM_SKEW_ANGLE
        && skewAngle != null) {
      if (skewAngle == null) {
        skewAngle = new FloatKeyframeAnimation(Collections.<Keyframe<Float>>singletonList(new Keyframe<>(0f)));
      }
      skewAngle.setValueCallback((ValueHolder<Float>) callback);
    } else {
      // Unmatched properties leave every field unchanged.
      return false;
    }

    return true;
  }
}
