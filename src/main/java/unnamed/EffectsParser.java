/*
 * Reads a Lottie effects list from JSON and yields at most one BlurEffect. parseEffects walks the
 * fields of an already opened object, descends into the "ef" array and hands each element to
 * parseEffect, which reads one effect object. The last element that produced a blur wins, and
 * unknown fields are skipped.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.content.BlurEffect;
import com.airbnb.lottie.parser.AnimatableValueParser;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class EffectsParser {
  private static final JsonReader.Options EFFECT_FIELD = JsonReader.Options.of("ef");
  private static final JsonReader.Options TYPE_FIELD = JsonReader.Options.of("ty", "v");

  @Nullable static BlurEffect parseEffects(
      JsonReader reader, LottieComposition composition) throws IOException {

    BlurEffect strokeEffect = null;

    while (reader.hasNext()) {
      switch (reader.selectName(EFFECT_FIELD)) {
        case 0:
          reader.beginArray();
          while (reader.hasNext()) {
            BlurEffect parsed = parseEffect(reader, composition);
            if (parsed != null) {
              // Later entries overwrite earlier ones; an entry returning null leaves the previous
              // result in place.
              strokeEffect = parsed;
            }
          }
          reader.endArray();
          break;

        default:
          reader.skipName();
          reader.skipValue();
      }
    }

    return strokeEffect;
  }

  @Nullable private static BlurEffect parseEffect(
      JsonReader reader, LottieComposition composition) throws IOException {
    BlurEffect nextEffect = null;
    boolean isEnabled = false;

    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(TYPE_FIELD)) {
        case 0:
          // only the effect with type 0 is read
          isEnabled = reader.nextInt() == 0;
          break;

        case 1:
          // Depends on field order: {"ty":0,"v":...} gives a BlurEffect, but if "v" comes before
          // "ty" the value is skipped and the result is null.
          if (isEnabled) {
            nextEffect = new BlurEffect(AnimatableValueParser.parseFloat(reader, composition));
          } else {
            reader.skipValue();
          }
          break;

        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();

    return nextEffect;
  }
}
