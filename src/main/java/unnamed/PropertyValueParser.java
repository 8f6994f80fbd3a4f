package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Reads one value of a property; scale multiplies lengths (1, or the screen density).
 */
public interface PropertyValueParser<V> {
  V parse(JsonReader reader, float scale) throws IOException;
}
