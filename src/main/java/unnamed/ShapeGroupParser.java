/*
 * Walks one group object and keeps its items in array order. If a key is absent, the name stays
 * null, hidden stays false and the item list stays empty.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.model.content.ShapeGroup;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a group's name, hidden flag and items ("it"), each item through ShapeContentParser.
 */
class ShapeGroupParser {
  private static final JsonReader.Options NAMES = JsonReader.Options.of("nm", "hd", "it");

  static ShapeGroup parse(JsonReader reader, LottieComposition composition) throws IOException {
    String name = null;
    boolean hidden = false;
    List<ContentModel> items = new ArrayList<>();
    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          hidden = reader.nextBoolean();
          break;
        case 2:
          // The "it" value must be an array. ShapeContentParser reads each element in full, so the
          // loop moves from one element to the next.
          reader.beginArray();
          while (reader.hasNext()) {
            // Items of an unknown type are left out.
            ContentModel item = ShapeContentParser.parse(reader, composition);
            if (item != null) {
              items.add(item);
            }
          }
          reader.endArray();
          break;
        default:
          // An unmatched name is still pending, so the name and then its value are skipped,
          // leaving the reader at the next key.
          reader.skipName();
          reader.skipValue();
      }
    }
    // A missing or empty "it" gives a group with no items, not a null list.
    return new ShapeGroup(name, items, hidden);
  }
}
