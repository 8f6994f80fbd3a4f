/*
 * Walks the keys of one ellipse object in a Lottie JSON reader, keeps the values it knows and
 * builds a CircleShape from them.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.model.content.CircleShape;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Reads an ellipse: name, center, size and hidden flag; direction d 3 draws it reversed.
 */
class EllipseParser {
  /**
   * Each option's index matches a switch case below, so reordering this list changes which field
   * each case reads.
   */
  private static final JsonReader.Options NAMES = JsonReader.Options.of("nm", "p", "s", "hd");

  /**
   * The reader must already be inside the object, since this method neither begins nor ends it; d
   * comes from the caller.
   */
  static CircleShape parse(JsonReader reader, LottieComposition composition, int d)
      throws IOException {
    String name = null;
    // Stays null when the object has no "p" key.
    KeyframeProvider<PointF, PointF> position = null;
    AnimatablePointValue size = null;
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
          size = JsonParsers.parsePoint(reader, composition);
          break;
        case 3:
          hidden = reader.nextBoolean();
          break;
        default:
          // An unknown key is skipped together with its value, so the reader stays on the next
          // key.
          reader.skipName();
          reader.skipValue();
      }
    }
    // Only d equal to 3 marks the ellipse reversed; 1, 2 or any other value draws it forward.
    return new CircleShape(name, JsonParsers.toLottie(position), size, d == 3, hidden);
  }
}
