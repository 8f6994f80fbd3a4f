/*
 * Reads a Lottie transform from JSON into an AnimatableTransform. It accepts either a fresh object
 * or the remaining names of one the caller already opened. Each known key goes to its keyframe
 * parser and all other keys are skipped. Rotation gets a zero keyframe when it has no usable start
 * data. Anchor, position, rotation, scale, skew and skew angle are then set to null when they hold
 * their identity values, while opacity, start opacity and end opacity are kept as parsed.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.Keyframe;

import java.io.IOException;

public class TransformParser {
  /**
   * The indexes 0 to 9 here are the case labels below: a is anchor, p position, s scale, rz and r
   * rotation, o opacity, so and eo start and end opacity, sk skew and sa skew angle.
   */
  private static final JsonReader.Options propertyNames =
      JsonReader.Options.of("a", "p", "s", "rz", "r", "o", "so", "eo", "sk", "sa");
  private static final JsonReader.Options keyNames = JsonReader.Options.of("k");

  public static AnimatableTransform parse(
      JsonReader reader, LottieComposition composition)
      throws IOException {
    // If the reader is not at an object start, the caller has already entered the object, so
    // neither beginObject nor endObject is called here.
    boolean isObject = false;
    if (reader.peek() == JsonReader.Token.BEGIN_OBJECT) {
      isObject = true;
    }
    if (isObject) {
      reader.beginObject();
    }

    KeyframeProvider<PointF, PointF> position = null;
    PointKeyframes anchorPoint = null;
    ScaleKeyframes scale = null;
    FloatKeyframes rotation = null;
    AnimatableIntegerValue opacity = null;
    FloatKeyframes startOpacity = null;
    FloatKeyframes endOpacity = null;
    FloatKeyframes skew = null;
    FloatKeyframes skewAngle = null;

    while (reader.hasNext()) {
      switch (reader.selectName(propertyNames)) {
        case 0:
          // The anchor is wrapped in its own object, and only that object's k entry is parsed.
          reader.beginObject();
          while (reader.hasNext()) {
            switch (reader.selectName(keyNames)) {
              case 0:
                anchorPoint = PointKeyframesParser.parse(reader, composition);
                break;
              default:
                // selectName returns -1 without consuming an unmatched name, so both the name and
                // its value have to be skipped.
                reader.skipName();
                reader.skipValue();
                break;
            }
          }
          reader.endObject();
          break;
        case 1:
          position = PointKeyframesParser.parseSplitPath(reader, composition);
          break;
        case 2:
          scale = JsonParsers.parseScale(reader, composition);
          break;
        case 3:
          // After the warning, control falls into the rotation case, so whichever of rz or r
          // appears later in the JSON wins.
          composition.addWarning("Lottie doesn't support 3D layers.");
          // "rz" is then read like "r"
        case 4:
          rotation = JsonParsers.parseFloat(reader, composition, false);
          // An empty rotation gets one keyframe from 0 to 0 that spans frame 0 to the
          // composition's end frame, so the default check below can read keyframe 0.
          if (rotation.getKeyframes().isEmpty()) {
            rotation
                .getKeyframes()
                .add(
                    new Keyframe<Float>(
                        composition, 0f, 0f, null, 0f, composition.getEndFrame()));
          } else if (((Keyframe<Float>) rotation.getKeyframes().get(0)).startValue == null) {
            // replace a first keyframe that has no start value
            rotation
                .getKeyframes()
                .set(
                    0,
                    new Keyframe<Float>(
                        composition, 0f, 0f, null, 0f, composition.getEndFrame()));
          }

          break;
        case 5:
          opacity = JsonParsers.parseInteger(reader, composition);
          break;
        case 6:
          startOpacity = JsonParsers.parseFloat(reader, composition, false);
          break;
        case 7:
          endOpacity = JsonParsers.parseFloat(reader, composition, false);
          break;
        case 8:
            skew = JsonParsers.parseFloat(reader, composition, false);
            break;
        case 9:
            skewAngle = JsonParsers.parseFloat(reader, composition, false);
            break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    if (isObject) {
      reader.endObject();
    }

    // Each check below replaces a static identity value with null: (0,0) for anchor and position,
    // 1x1 for scale, and 0 for rotation, skew and skew angle.
    if (isDefaultAnchor(anchorPoint)) {
      anchorPoint = null;
    }
    // A split-dimension position is kept even when it is static at the origin.
    if (isDefaultPosition(position)) {
      position = null;
    }
    // Rotation, skew and skew angle all pass the same test: static, with a first start value of 0.
    if (isDefaultStartOpacity(rotation)) {
      rotation = null;
    }
    if (isDefaultScale(scale)) {
      scale = null;
    }
    if (isDefaultSkew(skew)) {
      skew = null;
    }
    if (isDefaultRotation(skewAngle)) {
      skewAngle = null;
    }
    // endOpacity is passed last, after skew and skewAngle.
    return new AnimatableTransform(anchorPoint, position, scale, rotation, opacity, startOpacity, skew, skewAngle, endOpacity);
  }

  /**
   * Also true for null, so an absent property and one at its identity value end up the same.
   */
  private static boolean isDefaultPosition(KeyframeProvider<PointF, PointF> position) {
    return position == null
        || (!(position instanceof SplitDimensionPathValue)
            && position.isStatic()
            && ((PointF) (position.getKeyframes().get(0)).startValue).equals(0f, 0f));
  }

  private static boolean isDefaultAnchor(PointKeyframes anchorPoint) {
    return anchorPoint == null
        || (anchorPoint.isStatic()
            && ((PointF) (anchorPoint.getKeyframes().get(0)).startValue).equals(0f, 0f));
  }

  private static boolean isDefaultRotation(FloatKeyframes rotation) {
    return rotation == null
        || (rotation.isStatic()
            && (rotation.getKeyframes().get(0)).startValue == 0f);
  }

  private static boolean isDefaultScale(ScaleKeyframes scale) {
    return scale == null
        || (scale.isStatic()
            && (scale.getKeyframes().get(0)).startValue.isSameSize(1f, 1f));
  }

  private static boolean isDefaultSkew(FloatKeyframes skew) {
    return skew == null
            || (skew.isStatic()
            && (skew.getKeyframes().get(0)).startValue == 0f);
  }

  private static boolean isDefaultStartOpacity(FloatKeyframes startOpacity) {
    return startOpacity == null
        || (startOpacity.isStatic()
            && (startOpacity.getKeyframes().get(0)).startValue == 0f);
  }
}
