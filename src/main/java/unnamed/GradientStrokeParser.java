/*
 * Parses a Lottie gradient stroke in one pass over its keys. Colors come from
 * GradientFillParser.parseGradient, and dashes come from ShapeStrokeParser.parseDashes. Opacity
 * defaults to a constant 100 after the loop. Gradient type, cap and join stay null when their keys
 * are absent.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableGradientColorValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.model.content.GradientStroke;
import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.parser.AnimatableValueParser;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.Keyframe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads a gradient stroke: the gradient as a gradient fill has it, and the line as a solid
 * stroke has it.
 */
class GradientStrokeParser {
  /**
   * Indices match the switch cases; "d" at index 11 routes to the dash parser.
   */
  private static final JsonReader.Options NAMES =
      JsonReader.Options.of("nm", "g", "o", "w", "s", "e", "t", "lc", "lj", "ml", "hd", "d");

  static GradientStroke parse(JsonReader reader, LottieComposition composition) throws IOException {
    String name = null;
    AnimatableGradientColorValue color = null;
    AnimatableIntegerValue opacity = null;
    AnimatableFloatValue width = null;
    AnimatablePointValue startPoint = null;
    AnimatablePointValue endPoint = null;
    GradientType gradientType = null;
    ShapeStroke.LineCapType capType = null;
    ShapeStroke.LineJoinType joinType = null;
    // Stays 0 when "ml" is absent.
    float miterLimit = 0f;
    boolean hidden = false;
    // parseDashes fills this list in place and returns the dash offset, so the list must exist
    // before the loop.
    List<AnimatableFloatValue> dashPattern = new ArrayList<>();
    AnimatableFloatValue dashOffset = null;
    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          color = GradientFillParser.parseGradient(reader, composition);
          break;
        case 2:
          opacity = JsonParsers.parseInteger(reader, composition);
          break;
        case 3:
          width = AnimatableValueParser.parseFloat(reader, composition);
          break;
        case 4:
          startPoint = JsonParsers.parsePoint(reader, composition);
          break;
        case 5:
          endPoint = JsonParsers.parsePoint(reader, composition);
          break;
        case 6:
          // 1 gives LINEAR; any other value, for example 2, gives RADIAL.
          gradientType = reader.nextInt() == 1 ? GradientType.LINEAR : GradientType.RADIAL;
          break;
        case 7:
          // The JSON value is 1-based, so 1 picks the first enum constant. A value of 0, or one
          // above the constant count, throws ArrayIndexOutOfBoundsException.
          capType = ShapeStroke.LineCapType.values()[reader.nextInt() - 1];
          break;
        case 8:
          // Same 1-based mapping as the cap type: 2 picks the second join constant.
          joinType = ShapeStroke.LineJoinType.values()[reader.nextInt() - 1];
          break;
        case 9:
          miterLimit = (float) reader.nextDouble();
          break;
        case 10:
          hidden = reader.nextBoolean();
          break;
        case 11:
          dashOffset = ShapeStrokeParser.parseDashes(reader, composition, dashPattern);
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    // Full opacity as a single constant keyframe when "o" is missing.
    if (opacity == null) {
      opacity = new AnimatableIntegerValue(Collections.singletonList(new Keyframe<>(100)));
    }
    return new GradientStroke(name, gradientType, color, opacity, startPoint, endPoint, width,
        capType, joinType, miterLimit, dashPattern, dashOffset, hidden);
  }
}
