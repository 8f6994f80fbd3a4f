package unnamed;

import com.airbnb.lottie.model.animatable.AnimatableFloatValue;

/**
 * A text animator's properties as TextPropertiesParser reads them: fill, stroke, stroke width, tracking.
 */
class TextProperties {
  final AnimatableFloatValue fill;
  final AnimatableFloatValue stroke;
  final FloatKeyframes strokeWidth;
  final FloatKeyframes tracking;

  TextProperties(AnimatableFloatValue fill, AnimatableFloatValue stroke, FloatKeyframes strokeWidth,
      FloatKeyframes tracking) {
    this.fill = fill;
    this.stroke = stroke;
    this.strokeWidth = strokeWidth;
    this.tracking = tracking;
  }
}
