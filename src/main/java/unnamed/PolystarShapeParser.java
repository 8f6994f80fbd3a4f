/*
 * Builds a PolystarShape from the fields of one JSON object in a Lottie file. The loop reads the
 * keys listed in NAMES, stores each in its local variable, and skips any other key together with
 * its value. Keys that never appear leave their locals at null, or at false for hidden, when the
 * constructor is called.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.content.PolystarShape;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class PolystarShapeParser {
  /**
   * Each key's position here is its case number in the switch below, so reordering entries changes
   * which field a key fills.
   */
  private static final JsonReader.Options NAMES = JsonReader.Options.of(
      "nm", "sy", "pt", "p", "r", "or", "os", "ir", "is", "hd");

  /**
   * Expects the reader to be positioned inside the object already; it neither begins nor ends the
   * object, so the caller must do both.
   */
  static PolystarShape parse(
      JsonReader reader, LottieComposition composition) throws IOException {
    String name = null;
    PolystarShape.Type type = null;
    FloatKeyframes points = null;
    KeyframeProvider<PointF, PointF> position = null;
    FloatKeyframes rotation = null;
    FloatKeyframes outerRadius = null;
    FloatKeyframes outerRoundedness = null;
    FloatKeyframes innerRadius = null;
    FloatKeyframes innerRoundedness = null;
    boolean hidden = false;

    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          type = PolystarShape.Type.forValue(reader.nextInt());
          break;
        case 2:
          points = JsonParsers.parseFloat(reader, composition, false);
          break;
        case 3:
          position = PointKeyframesParser.parseSplitPath(reader, composition);
          break;
        case 4:
          rotation = JsonParsers.parseFloat(reader, composition, false);
          break;
        case 5:
          // Both radii use the two-argument parseFloat overload, while the other float values pass
          // false.
          outerRadius = JsonParsers.parseFloat(reader, composition);
          break;
        case 6:
          outerRoundedness = JsonParsers.parseFloat(reader, composition, false);
          break;
        case 7:
          innerRadius = JsonParsers.parseFloat(reader, composition);
          break;
        case 8:
          innerRoundedness = JsonParsers.parseFloat(reader, composition, false);
          break;
        case 9:
          hidden = reader.nextBoolean();
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    // The constructor takes the inner radius and roundedness before the outer ones, the reverse of
    // the order in which the keys are listed.
    return new PolystarShape(name, type, JsonParsers.toLottie(points), JsonParsers.toLottie(position),
        JsonParsers.toLottie(rotation), JsonParsers.toLottie(innerRadius),
        JsonParsers.toLottie(outerRadius), JsonParsers.toLottie(innerRoundedness),
        JsonParsers.toLottie(outerRoundedness), hidden, false);
  }
}
