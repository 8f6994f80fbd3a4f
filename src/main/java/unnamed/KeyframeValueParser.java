package unnamed;

import android.graphics.PointF;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.Keyframe;

import java.io.IOException;
import java.util.Arrays;

/**
 * Reads one keyframe. A static value never changes; an animated keyframe is an object with its
 * start frame "t", values "s" and "e", hold flag "h", easing handles "o" and "i" (one per axis
 * when multiDimensional) and path tangents "to" and "ti". Its end frame comes from the next one.
 */
class KeyframeValueParser {
  private static final Interpolator LINEAR = new LinearInterpolator();
  private static final JsonReader.Options NAMES =
      JsonReader.Options.of("t", "s", "e", "o", "i", "h", "to", "ti");
  private static final JsonReader.Options AXES = JsonReader.Options.of("x", "y");

  static <T> Keyframe<T> parse(JsonReader reader, LottieComposition composition, float scale,
      PropertyValueParser<T> valueParser, boolean animated, boolean multiDimensional) throws IOException {
    if (!animated) {
      return new Keyframe<>(valueParser.parse(reader, scale));
    }
    float startFrame = 0f;
    T startValue = null;
    T endValue = null;
    float[][] out = null;
    float[][] in = null;
    boolean hold = false;
    PointF pathCp1 = null;
    PointF pathCp2 = null;
    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          startFrame = (float) reader.nextDouble();
          break;
        case 1:
          startValue = valueParser.parse(reader, scale);
          break;
        case 2:
          endValue = valueParser.parse(reader, scale);
          break;
        case 3:
          out = parseHandle(reader);
          break;
        case 4:
          in = parseHandle(reader);
          break;
        case 5:
          hold = reader.nextInt() == 1;
          break;
        case 6:
          pathCp1 = ValueParser.parsePoint(reader, scale);
          break;
        case 7:
          pathCp2 = ValueParser.parsePoint(reader, scale);
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();

    Keyframe<T> keyframe;
    if (hold) {
      // The start value holds until the next keyframe.
      keyframe = new Keyframe<>(composition, startValue, startValue, LINEAR, startFrame, null);
    } else if (out == null || in == null) {
      keyframe = new Keyframe<>(composition, startValue, endValue, LINEAR, startFrame, null);
    } else if (multiDimensional && out[0].length > 1) {
      keyframe = new Keyframe<>(composition, startValue, endValue, curve(out, in, 0),
          curve(out, in, 1), startFrame, null);
    } else {
      keyframe = new Keyframe<>(composition, startValue, endValue, curve(out, in, 0), startFrame, null);
    }
    keyframe.pathCp1 = pathCp1;
    keyframe.pathCp2 = pathCp2;
    return keyframe;
  }

  /**
   * An easing handle {"x": .., "y": ..}, each a number or one number per axis, as {xs, ys}.
   */
  private static float[][] parseHandle(JsonReader reader) throws IOException {
    float[][] handle = {{0f}, {0f}};
    reader.beginObject();
    while (reader.hasNext()) {
      int axis = reader.selectName(AXES);
      if (axis < 0) {
        reader.skipName();
        reader.skipValue();
        continue;
      }
      float[] values = new float[2];
      int count = 0;
      boolean isArray = reader.peek() == JsonReader.Token.BEGIN_ARRAY;
      if (isArray) {
        reader.beginArray();
      }
      while (isArray ? reader.hasNext() : count == 0) {
        float value = (float) reader.nextDouble();
        if (count < 2) {
          values[count++] = value;
        }
      }
      if (isArray) {
        reader.endArray();
      }
      handle[axis] = Arrays.copyOf(values, Math.max(count, 1));
    }
    reader.endObject();
    return handle;
  }

  /**
   * The cubic easing from this keyframe's out handle to the next one's in handle, on one axis.
   */
  private static Interpolator curve(float[][] out, float[][] in, int axis) {
    return new PathInterpolator(MiscUtils.clamp(at(out[0], axis), 0f, 1f), at(out[1], axis),
        MiscUtils.clamp(at(in[0], axis), 0f, 1f), at(in[1], axis));
  }

  private static float at(float[] values, int axis) {
    return values[Math.min(axis, values.length - 1)];
  }
}
