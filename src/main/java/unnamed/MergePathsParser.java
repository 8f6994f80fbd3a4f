/*
 * Reads a merge-paths object's name, mode and hidden flag. It never opens or closes the object
 * itself, so the caller must have opened it and must close it.
 */
package unnamed;

import com.airbnb.lottie.model.content.MergePaths;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Reads a merge of the paths before it: name, mode (1 merge, 2 add, 3 subtract, 4 intersect,
 * 5 exclude) and hidden flag.
 */
class MergePathsParser {
  private static final JsonReader.Options NAMES = JsonReader.Options.of("nm", "mm", "hd");

  static MergePaths parse(JsonReader reader) throws IOException {
    String name = null;
    MergePaths.MergePathsMode mode = null;
    boolean hidden = false;
    // Names outside the three known keys are skipped together with their values.
    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          // The numeric mode is mapped by forId. If "mm" is absent, mode stays null.
          mode = MergePaths.MergePathsMode.forId(reader.nextInt());
          break;
        case 2:
          hidden = reader.nextBoolean();
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    // The hidden flag is false unless "hd" says otherwise.
    return new MergePaths(name, mode, hidden);
  }
}
