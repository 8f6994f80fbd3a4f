/*
 * Parses a Lottie gradient fill. parse walks the object's keys and hands the "g" block to
 * parseGradient, which reads the stop count and passes it to GradientColorParser for the
 * keyframes. A missing opacity becomes a constant 100 after the loop. GradientStrokeParser reuses
 * parseGradient for its own colors.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableGradientColorValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.model.content.GradientFill;
import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.Keyframe;

import java.io.IOException;
import java.util.Collections;

/**
 * Reads a gradient fill: name, colors, opacity (100 when absent), type (1 linear, else radial),
 * start and end points, fill rule (1 winding, else even-odd) and hidden flag.
 */
class GradientFillParser {
  /**
   * Indices match the switch cases, so "r" is case 6 and "hd" is case 7; reordering breaks the
   * mapping.
   */
  private static final JsonReader.Options NAMES =
      JsonReader.Options.of("nm", "g", "o", "t", "s", "e", "r", "hd");
  private static final JsonReader.Options GRADIENT_NAMES = JsonReader.Options.of("p", "k");

  static GradientFill parse(JsonReader reader, LottieComposition composition) throws IOException {
    String name = null;
    AnimatableGradientColorValue color = null;
    AnimatableIntegerValue opacity = null;
    // Stays null when "t" is absent, because no default is applied to it, unlike opacity.
    GradientType gradientType = null;
    AnimatablePointValue startPoint = null;
    AnimatablePointValue endPoint = null;
    // Winding is kept when the object has no "r" key.
    Path.FillType fillType = Path.FillType.WINDING;
    boolean hidden = false;
    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          color = parseGradient(reader, composition);
          break;
        case 2:
          opacity = JsonParsers.parseInteger(reader, composition);
          break;
        case 3:
          // Any value other than 1, for example 2 or 0, gives RADIAL.
          gradientType = reader.nextInt() == 1 ? GradientType.LINEAR : GradientType.RADIAL;
          break;
        case 4:
          startPoint = JsonParsers.parsePoint(reader, composition);
          break;
        case 5:
          endPoint = JsonParsers.parsePoint(reader, composition);
          break;
        case 6:
          // An "r" of 2 gives EVEN_ODD, and an "r" of 1 keeps WINDING.
          fillType = reader.nextInt() == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD;
          break;
        case 7:
          hidden = reader.nextBoolean();
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    if (opacity == null) {
      // A single keyframe holding 100 gives constant full opacity for the whole animation.
      opacity = new AnimatableIntegerValue(Collections.singletonList(new Keyframe<>(100)));
    }
    // The two nulls are constructor arguments this parser never reads from the JSON.
    return new GradientFill(name, gradientType, fillType, color, opacity, startPoint, endPoint,
        null, null, hidden);
  }

  /**
   * Reads {"p": number of color stops, "k": the stops' keyframes}.
   */
  static AnimatableGradientColorValue parseGradient(JsonReader reader,
      LottieComposition composition) throws IOException {
    // Stays -1 unless "p" is read before "k". GradientColorParser receives whatever value it holds
    // when "k" is reached, so key order matters.
    int points = -1;
    AnimatableGradientColorValue color = null;
    // Unlike parse, this method opens and closes the gradient object itself.
    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(GRADIENT_NAMES)) {
        case 0:
          points = reader.nextInt();
          break;
        case 1:
          color = new AnimatableGradientColorValue(KeyframeParser.parseKeyframes(
              reader, composition, 1f, new GradientColorParser(points), false));
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();
    // Null when the object has no "k" key.
    return color;
  }
}
