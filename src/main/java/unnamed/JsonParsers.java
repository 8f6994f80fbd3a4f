/*
 * Turns a property's JSON into keyframe lists by calling KeyframeParser.parseKeyframes with a
 * value parser and a scale for each value type, then wraps the list in this package's holders or
 * the library's animatable values. Lengths such as points and shape vertices get the screen
 * density as their scale, while integers, colors and scale factors get 1. The final argument to
 * parseKeyframes is true only for the two-axis point and scale readers. The toLottie overloads
 * convert this package's holders into the library's animatable values, which the library's shape
 * models take.
 */
package unnamed;

import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.animatable.AnimatablePathValue;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.model.animatable.AnimatableShapeValue;
import com.airbnb.lottie.model.animatable.AnimatableSplitDimensionPathValue;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.Utils;

import java.io.IOException;

/**
 * Reads a property ({"k": value or keyframes}) into the animatable value its caller keeps, and
 * hands this package's values to the library's shape models.
 */
class JsonParsers {

  /**
   * Passes isDp as true, so a float read through this overload is scaled as a length.
   */
  static FloatKeyframes parseFloat(JsonReader reader, LottieComposition composition)
      throws IOException {
    return parseFloat(reader, composition, true);
  }

  /**
   * Lengths (isDp) are scaled to the screen density; angles and percentages are not.
   */
  static FloatKeyframes parseFloat(JsonReader reader, LottieComposition composition, boolean isDp)
      throws IOException {
    return new FloatKeyframes(KeyframeParser.parseKeyframes(
        reader, composition, isDp ? Utils.dpScale() : 1f, FloatParser.INSTANCE, false));
  }

  static AnimatableIntegerValue parseInteger(JsonReader reader, LottieComposition composition)
      throws IOException {
    return new AnimatableIntegerValue(
        KeyframeParser.parseKeyframes(reader, composition, 1f, IntegerParser.INSTANCE, false));
  }

  static AnimatableColorValue parseColor(JsonReader reader, LottieComposition composition)
      throws IOException {
    return new AnimatableColorValue(
        KeyframeParser.parseKeyframes(reader, composition, 1f, ColorParser.INSTANCE, false));
  }

  static AnimatablePointValue parsePoint(JsonReader reader, LottieComposition composition)
      throws IOException {
    // A point's two coordinates are lengths, so both are read at the density scale.
    return new AnimatablePointValue(KeyframeParser.parseKeyframes(
        reader, composition, Utils.dpScale(), PointFParser.FACTORY, true));
  }

  static ScaleKeyframes parseScale(JsonReader reader, LottieComposition composition)
      throws IOException {
    // Scale factors are not lengths, so they are read with a scale of 1.
    return new ScaleKeyframes(
        KeyframeParser.parseKeyframes(reader, composition, 1f, ScaleParser.INSTANCE, true));
  }

  /**
   * A shape path's vertices and tangents, read by the library's shape data parser.
   */
  static ShapePathAnimation parseShapeData(JsonReader reader, LottieComposition composition)
      throws IOException {
    // The library's shape data parser is passed as the value parser by method reference, and its
    // vertices and tangents are read at the density scale.
    return new ShapePathAnimation(KeyframeParser.parseKeyframes(reader, composition,
        Utils.dpScale(), com.airbnb.lottie.parser.ShapeDataParser.INSTANCE::parse, false));
  }

  @Nullable
  static AnimatableFloatValue toLottie(@Nullable FloatKeyframes value) {
    // A missing float property stays null, and the shape model receives null.
    return value == null ? null : new AnimatableFloatValue(value.getKeyframes());
  }

  @Nullable
  static AnimatableValue<PointF, PointF> toLottie(@Nullable KeyframeProvider<PointF, PointF> value) {
    // A position whose x and y were read apart becomes the library's split-dimension value, with
    // each axis converted through the float overload. A null value fails this instanceof check and
    // reaches the null test below.
    if (value instanceof SplitDimensionPathValue) {
      SplitDimensionPathValue split = (SplitDimensionPathValue) value;
      return new AnimatableSplitDimensionPathValue(
          toLottie(split.xDimension), toLottie(split.yDimension));
    }
    return value == null ? null : new AnimatablePathValue(value.getKeyframes());
  }

  /**
   * Has no null check, so the caller must pass a parsed shape.
   */
  static AnimatableShapeValue toLottie(ShapePathAnimation value) {
    return new AnimatableShapeValue(value.getKeyframes());
  }
}
