/*
 * Reads a stroke object key by key into a ShapeStroke. The "d" array goes through parseDashes,
 * which fills the shared pattern list and returns the dash offset. Absent keys keep the defaults
 * set before the loop, except opacity, which becomes a constant keyframe of 100.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.parser.AnimatableValueParser;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.Keyframe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads a solid stroke: name, color, width, opacity (100 when absent), line cap and join (1-based),
 * miter limit, hidden flag and dashes.
 */
class ShapeStrokeParser {
  /**
   * The index of each name is its case number below, from "nm" at 0 to "d" at 8, so the order must
   * not change.
   */
  private static final JsonReader.Options NAMES =
      JsonReader.Options.of("nm", "c", "w", "o", "lc", "lj", "ml", "hd", "d");
  /**
   * "n" is case 0, the entry's kind, and "v" is case 1, its length.
   */
  private static final JsonReader.Options DASH_NAMES = JsonReader.Options.of("n", "v");

  static ShapeStroke parse(JsonReader reader, LottieComposition composition) throws IOException {
    String name = null;
    AnimatableColorValue color = null;
    AnimatableFloatValue width = null;
    AnimatableIntegerValue opacity = null;
    ShapeStroke.LineCapType capType = null;
    ShapeStroke.LineJoinType joinType = null;
    // A stroke with no "ml" keeps a miter limit of 0.
    float miterLimit = 0f;
    boolean hidden = false;
    // With no "d" key the pattern stays empty and dashOffset stays null.
    List<AnimatableFloatValue> dashPattern = new ArrayList<>();
    AnimatableFloatValue dashOffset = null;
    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          color = JsonParsers.parseColor(reader, composition);
          break;
        case 2:
          width = AnimatableValueParser.parseFloat(reader, composition);
          break;
        case 3:
          opacity = JsonParsers.parseInteger(reader, composition);
          break;
        case 4:
          // The stored value is 1-based, so 1 picks the first enum constant and 2 the second; 0 or
          // a value past the constant count throws ArrayIndexOutOfBoundsException.
          capType = ShapeStroke.LineCapType.values()[reader.nextInt() - 1];
          break;
        case 5:
          joinType = ShapeStroke.LineJoinType.values()[reader.nextInt() - 1];
          break;
        case 6:
          miterLimit = (float) reader.nextDouble();
          break;
        case 7:
          hidden = reader.nextBoolean();
          break;
        case 8:
          // If "d" appears twice, both arrays add to the same pattern and the offset comes from
          // the later one.
          dashOffset = parseDashes(reader, composition, dashPattern);
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    // The constant keyframe is built only when "o" never appeared.
    if (opacity == null) {
      opacity = new AnimatableIntegerValue(Collections.singletonList(new Keyframe<>(100)));
    }
    return new ShapeStroke(name, dashOffset, dashPattern, color, opacity, width, capType, joinType,
        miterLimit, hidden);
  }

  /**
   * Reads the dashes [{"n": "d" (dash), "g" (gap) or "o" (offset), "v": length}] into pattern and
   * returns the offset. A lone dash is repeated as its own gap.
   */
  static AnimatableFloatValue parseDashes(JsonReader reader, LottieComposition composition,
      List<AnimatableFloatValue> pattern) throws IOException {
    AnimatableFloatValue offset = null;
    reader.beginArray();
    while (reader.hasNext()) {
      // The kind and value reset for each entry. An entry whose kind is none of "o", "d" or "g" is
      // dropped.
      String kind = null;
      AnimatableFloatValue value = null;
      reader.beginObject();
      while (reader.hasNext()) {
        switch (reader.selectName(DASH_NAMES)) {
          case 0:
            kind = reader.nextString();
            break;
          case 1:
            value = AnimatableValueParser.parseFloat(reader, composition);
            break;
          default:
            reader.skipName();
            reader.skipValue();
        }
      }
      reader.endObject();
      // An offset entry does not go into the pattern, and a later "o" replaces an earlier one.
      if ("o".equals(kind)) {
        offset = value;
      } else if ("d".equals(kind) || "g".equals(kind)) {
        pattern.add(value);
      }
    }
    reader.endArray();
    // A single entry, dash or gap, is doubled, so [5] becomes [5, 5]. Two or more entries are left
    // as they are.
    if (pattern.size() == 1) {
      pattern.add(pattern.get(0));
    }
    // Null when the array had no "o" entry.
    return offset;
  }
}
