/*
 * Reads one glyph entry of a Lottie font JSON object into a FontCharacter. Known keys are matched
 * by their index in CHARACTER_NAMES. The "data" object's "shapes" array is parsed element by
 * element through ShapeContentParser, and every other key is skipped together with its value.
 * Fields absent from the JSON keep their defaults of 0 or null.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.FontCharacter;
import com.airbnb.lottie.model.content.ShapeGroup;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class CharacterParser {
  /**
   * The order here fixes the case numbers in the switch below, from ch at 0 through data at 5.
   */
  private static final JsonReader.Options CHARACTER_NAMES = JsonReader.Options.of(
      "ch", "size", "w", "style", "fFamily", "data" );
  private static final JsonReader.Options SHAPE_NAMES =
      JsonReader.Options.of("shapes");

  static FontCharacter parseCharacter(JsonReader reader, LottieComposition composition) throws IOException {
    List<ShapeGroup> shapes = new ArrayList<>();

    char character = 0;
    double size = 0;
    double width = 0;
    String style = null;
    String fontFamily = null;

    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(CHARACTER_NAMES)) {
        case 0:
          // Only the first char of "ch" is kept; an empty string throws
          // StringIndexOutOfBoundsException.
          character = reader.nextString().charAt(0);
          break;
        case 1:
          size = reader.nextDouble();
          break;
        case 2:
          width = reader.nextDouble();
          break;
        case 3:
          style = reader.nextString();
          break;
        case 4:
          fontFamily = reader.nextString();
          break;
        case 5:
          reader.beginObject();
          while (reader.hasNext()) {
            switch (reader.selectName(SHAPE_NAMES)) {
              case 0:
                reader.beginArray();
                while (reader.hasNext()) {
                  // Every shape is cast to ShapeGroup, so any other content type in the array
                  // throws ClassCastException.
                  shapes.add((ShapeGroup) ShapeContentParser.parse(reader, composition));
                }
                reader.endArray();
                break;
              default:
                reader.skipName();
                reader.skipValue();
            }
          }
          reader.endObject();
          break;
        default:
          // selectName returns -1 for an unmatched name without consuming it, so skipName must
          // come before skipValue.
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();

    return new FontCharacter(shapes, character, size, width, style, fontFamily);
  }
}
