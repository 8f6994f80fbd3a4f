/*
 * Reads a rectangle's name, center, size, corner radius and hidden flag. Like the merge-paths
 * reader, it expects the caller to have opened the object and to close it.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.model.content.RectangleShape;
import com.airbnb.lottie.parser.AnimatableValueParser;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Reads a rectangle: name, center, size, corner radius and hidden flag.
 */
class RectangleParser {
  private static final JsonReader.Options NAMES = JsonReader.Options.of("nm", "p", "s", "r", "hd");

  static RectangleShape parse(JsonReader reader, LottieComposition composition) throws IOException {
    String name = null;
    KeyframeProvider<PointF, PointF> position = null;
    AnimatablePointValue size = null;
    AnimatableFloatValue roundedness = null;
    boolean hidden = false;
    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          position = PointKeyframesParser.parseSplitPath(reader, composition);
          break;
        case 2:
          // The size is a width and height in lengths, read at the density scale.
          size = JsonParsers.parsePoint(reader, composition);
          break;
        case 3:
          // The corner radius is read by the library's own float parser, not this package's.
          roundedness = AnimatableValueParser.parseFloat(reader, composition);
          break;
        case 4:
          hidden = reader.nextBoolean();
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    // Any of the fields may be missing and stay null; the hidden flag then stays false.
    return new RectangleShape(name, JsonParsers.toLottie(position), size, roundedness, hidden);
  }
}
