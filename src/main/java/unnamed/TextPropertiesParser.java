/*
 * Parses a text properties object from a Lottie JSON stream. parse walks the outer object and
 * passes only the value of key "a" to parseProperties. That method reads fc and sc as animatable
 * floats and sw and t as float keyframes. Other keys are skipped with their values, and any
 * property not present stays null.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.parser.AnimatableValueParser;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class TextPropertiesParser {

  private static JsonReader.Options NAME_OPTIONS = JsonReader.Options.of("a");
  /**
   * Each name's position in this list is its case number in the switch below, so reordering the
   * names breaks the mapping.
   */
  private static JsonReader.Options PROPERTY_OPTIONS = JsonReader.Options.of("fc", "sc", "sw", "t");

  private static TextProperties parseProperties(JsonReader reader, LottieComposition composition)
      throws IOException {
    reader.beginObject();
    FloatKeyframes sw = null;
    AnimatableFloatValue fc = null;
    AnimatableFloatValue sc = null;
    FloatKeyframes t = null;
    while (reader.hasNext()) {
      switch (reader.selectName(PROPERTY_OPTIONS)) {
        case 0:  // fc
          fc = AnimatableValueParser.parseFloat(reader, composition);
          break;
        case 1 :  // sc
          sc = AnimatableValueParser.parseFloat(reader, composition);
          break;
        case 2 :  // sw
          sw = JsonParsers.parseFloat(reader, composition);
          break;
        case 3:  // t
          t = JsonParsers.parseFloat(reader, composition);
          break;
        // selectName leaves an unmatched name unread, so both the name and its value must be
        // skipped to move on.
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    // Closing the object leaves the reader just past it, ready for parse's next key.
    reader.endObject();
    return new TextProperties(fc, sc, sw, t);
  }

  public static TextProperties parse(JsonReader reader, LottieComposition composition)
      throws IOException {
    TextProperties properties = null;
    reader.beginObject();

    while (reader.hasNext()) {
      switch (reader.selectName(NAME_OPTIONS)) {
        case 0 :  // a
          // A repeated "a" key replaces the earlier result.
          properties = parseProperties(reader, composition);
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();
    // Without an "a" property the caller still gets a properties object, with every part null.
    if (properties == null) {
      return new TextProperties(null, null, null, null);
    }
    return properties;
  }
}
