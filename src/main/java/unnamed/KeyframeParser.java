/*
 * Turns the value of a Lottie animated property into a list of Keyframe objects. The "k" member
 * can be a single static value, an array of numbers forming one static value, or an array of
 * keyframe objects. Each form is passed to KeyframeValueParser, and other members are skipped.
 * linkKeyframes then fills each keyframe's end frame and end value from its successor. An
 * expression string yields an empty list and a warning on the composition.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.Keyframe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class KeyframeParser {
  static JsonReader.Options NAME_KEY = JsonReader.Options.of("k");

  /**
   * Sets each keyframe's end frame (and missing end value) from the next keyframe,
   * and drops an incomplete last keyframe when there is more than one.
   */
  public static <T> void linkKeyframes( List<? extends Keyframe<T>> keyframes) {
    int size = keyframes.size();
    if (size == 0) {
      return;
    }
    // Example: start frames 0, 10 and 20 give end frames 10 and 20 to the first two keyframes; the
    // last keeps whatever end frame it had.
    for (int i = 0; i < size - 1; i++) {
      Keyframe<T> keyframe = keyframes.get(i);
      Keyframe<T> nextKeyframe = keyframes.get(i + 1);
      keyframe.endFrame = nextKeyframe.startFrame;
      if (keyframe.endValue == null && nextKeyframe.startValue != null) {
        keyframe.endValue = nextKeyframe.startValue;

        // A path keyframe needs both end values to build its path, so it is built here, right
        // after endValue is filled.
        if (keyframe instanceof PathKeyframe) {
          ((PathKeyframe) keyframe).createPath();
        }
      }
    }
    Keyframe<?> lastKeyframe = keyframes.get(size - 1);
    // A list of exactly one keyframe is never emptied, even when that keyframe lacks a value.
    if ((lastKeyframe.startValue == null || lastKeyframe.endValue == null)
        && keyframes.size() > 1) {
      keyframes.remove(lastKeyframe);
    }
  }

  static <T> List<Keyframe<T>> parseKeyframes(JsonReader reader, LottieComposition composition,
      float scale, PropertyValueParser<T> valueParser, boolean needsRe) throws IOException {
    List<Keyframe<T>> keyframes = new ArrayList<>();

    if (reader.peek() == JsonReader.Token.STRING) {
      composition.addWarning("Lottie doesn't support expressions.");
      return keyframes;
    }

    reader.beginObject();
    while (reader.hasNext()) {
      if (reader.selectName(NAME_KEY)!=0) {
        reader.skipValue();
        continue;
      }

      if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
        reader.beginArray();
        if (reader.peek() == JsonReader.Token.NUMBER) {
          // For properties in which the static value is an array of numbers.
          keyframes.add(KeyframeValueParser.parse(reader, composition, scale, valueParser, false, needsRe));
        } else {
          // Each element of this array is one keyframe object.
          while (reader.hasNext()) {
            keyframes.add(KeyframeValueParser.parse(reader, composition, scale, valueParser, true, needsRe));
          }
        }
        reader.endArray();
      } else {
        keyframes.add(KeyframeValueParser.parse(reader, composition, scale, valueParser, false, needsRe));
      }
    }
    reader.endObject();

    // Linking runs only after the whole list is collected, since each keyframe reads its
    // successor.
    linkKeyframes(keyframes);

    return keyframes;
  }

}
