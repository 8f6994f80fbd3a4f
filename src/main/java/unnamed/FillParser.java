/*
 * Reads one Lottie fill object from a JSON stream into a ShapeFill. It walks the object's keys,
 * stores each known one (name, color, opacity, enabled flag, fill rule, hidden flag) and skips the
 * rest. It then defaults the opacity if it was absent. No beginObject or endObject call is made
 * here, so the reader must already be inside the object.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.content.ShapeFill;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.Keyframe;

import java.io.IOException;
import java.util.Collections;

class FillParser {

  /**
   * selectName returns a key's position in this list, so the order here must match the switch
   * cases below.
   */
  private static final JsonReader.Options PROPERTY_NAMES = JsonReader.Options.of("nm", "c", "o", "fillEnabled", "r", "hd");

  static ShapeFill parse(JsonReader reader, LottieComposition composition) throws IOException {
    String name = null;
    AnimatableIntegerValue opacity = null;
    AnimatableColorValue color = null;
    Path.FillType fillType = Path.FillType.WINDING;
    boolean fillEnabled = false;
    boolean hidden = false;

    while (reader.hasNext()) {
      switch (reader.selectName(PROPERTY_NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          color = JsonParsers.parseColor(reader, composition);
          break;
        case 2:
          opacity = JsonParsers.parseInteger(reader, composition);
          break;
        case 3:
          fillEnabled = reader.nextBoolean();
          break;
        case 4:
          // A value of 1 selects WINDING and any other number, such as 2, selects EVEN_ODD.
          // Without the key, the fill rule stays WINDING.
          fillType = reader.nextInt() == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD;
          break;
        case 5:
          hidden = reader.nextBoolean();
          break;
        // An unmatched key leaves its name unread, so both the name and its value are skipped to
        // reach the next pair.
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    // A missing opacity becomes a single static keyframe of 100, which is fully opaque. A missing
    // color stays null.
    if (opacity == null) {
      opacity = new AnimatableIntegerValue(Collections.singletonList(
          new Keyframe<>(100)));
    }

    return new ShapeFill(name, fillEnabled, fillType, color, opacity, hidden);
  }
}
