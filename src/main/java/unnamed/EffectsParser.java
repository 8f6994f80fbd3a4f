package unnamed;

import androidx.annotation.Nullable;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Reads a layer's "ef" array and keeps only the last effect that could be read.
 */
class EffectsParser {
  private static final JsonReader.Options EFFECT_FIELD = JsonReader.Options.of("ef");
  private static final JsonReader.Options TYPE_FIELD = JsonReader.Options.of("ty", "v");

  @Nullable static com.airbnb.lottie.model.content.u1d0c parseEffects(
      JsonReader reader, com.airbnb.lottie.u1d71 composition) throws IOException {

    com.airbnb.lottie.model.content.u1d0c strokeEffect = null;

    // Keys other than "ef" are skipped together with their values.
    while (reader.ὺ()) {
      switch (reader.ᆣ(EFFECT_FIELD)) {
        case 0:
          reader.အ();
          // A later readable effect overwrites an earlier one. A null result keeps the previous
          // value.
          while (reader.ὺ()) {
            com.airbnb.lottie.model.content.u1d0c parsed = parseEffect(reader, composition);
            if (parsed != null) {
              strokeEffect = parsed;
            }
          }
          reader.ᵱ();
          break;

        default:
          reader.ᶇ();
          reader.ᢓ();
      }
    }

    return strokeEffect;
  }

  @Nullable private static com.airbnb.lottie.model.content.u1d0c parseEffect(
      JsonReader reader, com.airbnb.lottie.u1d71 composition) throws IOException {
    com.airbnb.lottie.model.content.u1d0c nextEffect = null;
    boolean isEnabled = false;

    reader.ⅿ();
    while (reader.ὺ()) {
      // "v" is read only if "ty" came first in the object with value 0. A "v" seen earlier is
      // skipped because isEnabled is still false.
      switch (reader.ᆣ(TYPE_FIELD)) {
        case 0:
          // only the effect with type 0 is read
          isEnabled = reader.ᴲ() == 0;
          break;

        case 1:
          if (isEnabled) {
            nextEffect = new com.airbnb.lottie.model.content.u1d0c(JsonParsers.parseValue(reader, composition));
          } else {
            reader.ᢓ();
          }
          break;

        default:
          reader.ᶇ();
          reader.ᢓ();
      }
    }
    reader.ᚥ();

    return nextEffect;
  }
}
