/*
 * Reads one shape path object key by key, matching names through NAMES. It builds a ShapePath from
 * the name, the index, the shape data converted by JsonParsers.toLottie, and the hidden flag.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.content.ShapePath;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class ShapePathParser {
  /**
   * The order of these names fixes the case numbers in the switch, so reordering them changes
   * which field each key fills.
   */
  static JsonReader.Options NAMES = JsonReader.Options.of("nm", "ind", "ks", "hd");

  static ShapePath parse(JsonReader reader, LottieComposition composition)
      throws IOException {
    String name = null;
    int ind = 0;
    ShapePathAnimation shape = null;
    boolean hidden = false;
    // Missing keys keep their defaults: null name, ind 0, null shape and not hidden. Unknown
    // keys are skipped.
    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          ind = reader.nextInt();
          break;
        case 2:
          shape = JsonParsers.parseShapeData(reader, composition);
          break;
        case 3:
          hidden = reader.nextBoolean();
          break;
        default:
          reader.skipValue();
      }
    }
    return new ShapePath(name, ind, JsonParsers.toLottie(shape), hidden);
  }
}
