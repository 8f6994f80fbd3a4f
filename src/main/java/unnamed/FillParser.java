package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.Collections;

class FillParser {

  /**
   * Each name's position is the index used in the switch below, e.g. 0 is "nm" and 5 is "hd".
   */
  private static final JsonReader.u1d0c PROPERTY_NAMES = JsonReader.u1d0c.ᴌ("nm", "c", "o", "fillEnabled", "r", "hd");

  static com.airbnb.lottie.model.content.u1c5b parse(JsonReader reader, com.airbnb.lottie.u1d71 composition) throws IOException {
    String name = null;
    AnimatableIntegerValue opacity = null;
    AnimatableColorValue color = null;
    Path.FillType fillType = Path.FillType.WINDING;
    boolean fillEnabled = false;
    boolean hidden = false;

    while (reader.ὺ()) {
      switch (reader.ᆣ(PROPERTY_NAMES)) {
        case 0:
          name = reader.ᖫ();
          break;
        case 1:
          color = JsonParsers.parseColor(reader, composition);
          break;
        case 2:
          opacity = JsonParsers.parseInteger(reader, composition);
          break;
        case 3:
          fillEnabled = reader.ඩ();
          break;
        case 4:
          // A value of 1 selects WINDING and any other value selects EVEN_ODD. Without "r", the
          // fill stays WINDING.
          fillType = reader.ᴲ() == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD;
          break;
        case 5:
          hidden = reader.ඩ();
          break;
        // Any key outside PROPERTY_NAMES lands here.
        default:
          reader.ᶇ();
          reader.ᢓ();
      }
    }
    // Missing opacity defaults to a single keyframe of 100.
    if (opacity == null) {
      opacity = new AnimatableIntegerValue(Collections.singletonList(
          new Keyframe<>(100)));
    }

    return new com.airbnb.lottie.model.content.u1c5b(name, fillEnabled, fillType, color, opacity, hidden);
  }
}
