package unnamed;

import com.airbnb.lottie.model.animatable.AnimatableFloatValue;

/**
 * A text animator's properties as StrokeParser reads them: fill, stroke, stroke width, tracking.
 */
class StrokeContent {
  final AnimatableFloatValue fill;
  final AnimatableFloatValue stroke;
  final FloatKeyframes strokeWidth;
  final FloatKeyframes tracking;

  StrokeContent(AnimatableFloatValue fill, AnimatableFloatValue stroke, FloatKeyframes strokeWidth,
      FloatKeyframes tracking) {
    this.fill = fill;
    this.stroke = stroke;
    this.strokeWidth = strokeWidth;
    this.tracking = tracking;
  }
}
