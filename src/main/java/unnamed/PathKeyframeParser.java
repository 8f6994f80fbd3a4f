/*
 * Reads one path keyframe from Lottie JSON. Whether the value starts with an object is passed as
 * the list flag to KeyframeValueParser, together with the dp scale and the point parser, and the
 * result is wrapped with the composition.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.Keyframe;

import java.io.IOException;

class PathKeyframeParser {

  static PathKeyframe parse(JsonReader reader, LottieComposition composition) throws IOException {
    boolean isList = reader.peek() == JsonReader.Token.BEGIN_OBJECT;
    Keyframe keyframes = KeyframeValueParser.parse(
        reader, composition, Utils.dpScale(), PointFParser.FACTORY, isList, false);

    return new PathKeyframe(composition, keyframes);
  }
}
