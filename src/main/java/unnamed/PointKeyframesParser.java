package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.Keyframe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads positions: keyframes that may move along a curve, or x and y animated apart.
 */
class PointKeyframesParser {
  private static final JsonReader.Options NAMES = JsonReader.Options.of("k", "x", "y");

  /**
   * Reads the "k" value: a list of path keyframes, or one fixed point.
   */
  static PointKeyframes parse(JsonReader reader, LottieComposition composition) throws IOException {
    List<Keyframe<PointF>> keyframes = new ArrayList<>();
    if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
      reader.beginArray();
      while (reader.hasNext()) {
        keyframes.add(PathKeyframeParser.parse(reader, composition));
      }
      reader.endArray();
      KeyframeParser.linkKeyframes(keyframes);
    } else {
      keyframes.add(new Keyframe<>(ValueParser.parsePoint(reader, Utils.dpScale())));
    }
    return new PointKeyframes(keyframes);
  }

  /**
   * Reads a position object: its "k", or else its separate "x" and "y".
   */
  static KeyframeProvider<PointF, PointF> parseSplitPath(
      JsonReader reader, LottieComposition composition) throws IOException {
    PointKeyframes path = null;
    FloatKeyframes x = null;
    FloatKeyframes y = null;
    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          path = parse(reader, composition);
          break;
        case 1:
          x = JsonParsers.parseFloat(reader, composition);
          break;
        case 2:
          y = JsonParsers.parseFloat(reader, composition);
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();
    return path != null ? path : new SplitDimensionPathValue(x, y);
  }
}
