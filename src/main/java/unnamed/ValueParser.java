/*
 * Reads Lottie JSON values through a streaming JsonReader: single floats, points, point lists and
 * RGB colors. parsePoint picks a format from the next token, and every point is multiplied by
 * scale. Array forms keep the first two numbers and skip any extra elements.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.PointF;

import androidx.annotation.ColorInt;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class ValueParser {

    /**
     * selectName yields 0 for "x", 1 for "y" and -1 for any other key, which the switch in
     * parseObjectPoint relies on.
     */
    private static final JsonReader.Options XY_NAMES = JsonReader.Options.of("x", "y");

    static float parseFloat(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case NUMBER:
                return (float) reader.nextDouble();
            // An array gives its first number only: [3.5, 9] yields 3.5.
            case BEGIN_ARRAY:
                reader.beginArray();
                float value = (float) reader.nextDouble();
                while (reader.hasNext()) {
                    reader.skipValue();
                }
                reader.endArray();
                return value;
            default:
                throw new IllegalArgumentException("Unknown value for token of type " + reader.peek());
        }
    }

    /**
     * Expects the reader to be inside an array already and leaves the closing bracket to the
     * caller, as parsePoints does. For example, [1, 2, 0] at scale 2 gives (2, 4).
     */
    private static PointF parseNumberPoint(JsonReader reader, float scale) throws IOException {
        float x = (float) reader.nextDouble();
        float y = (float) reader.nextDouble();
        while (reader.hasNext()) {
            reader.skipValue();
        }
        return new PointF(x * scale, y * scale);
    }

    static PointF parsePoint(JsonReader reader, float scale) throws IOException {
        switch (reader.peek()) {
            case NUMBER:
                return parseNumberPoint(reader, scale);
            case BEGIN_ARRAY:
                return parseArrayPoint(reader, scale);
            case BEGIN_OBJECT:
                return parseObjectPoint(reader, scale);
            default:
                throw new IllegalArgumentException("Unknown point starts with " + reader.peek());
        }
    }

    private static PointF parseArrayPoint(JsonReader reader, float scale) throws IOException {
        reader.beginArray();
        float x = (float) reader.nextDouble();
        float y = (float) reader.nextDouble();
        // Stops at the same place as hasNext would, the closing bracket.
        while (reader.peek() != JsonReader.Token.END_ARRAY) {
            reader.skipValue();
        }
        reader.endArray();
        return new PointF(x * scale, y * scale);
    }

    @ColorInt
    static int parseColor(JsonReader reader) throws IOException {
        reader.beginArray();
        // Components are read in the 0..1 range and truncated after scaling, so 0.5 gives 127.
        // Alpha is fixed at 255, so a fourth element is skipped, not used.
        int r = (int) (reader.nextDouble() * 255);
        int g = (int) (reader.nextDouble() * 255);
        int b = (int) (reader.nextDouble() * 255);
        while (reader.hasNext()) {
            reader.skipValue();
        }
        reader.endArray();
        return Color.argb(255, r, g, b);
    }

    static List<PointF> parsePoints(JsonReader reader, float scale) throws IOException {
        List<PointF> points = new ArrayList<>();
        reader.beginArray();
        while (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
            reader.beginArray();
            // The inner array is opened here, so parsePoint sees a NUMBER and goes to
            // parseNumberPoint.
            points.add(parsePoint(reader, scale));
            reader.endArray();
        }
        reader.endArray();
        return points;
    }

    private static PointF parseObjectPoint(JsonReader reader, float scale) throws IOException {
        // A missing key stays 0: {"y": 3} at scale 2 gives (0, 6).
        float x = 0f;
        float y = 0f;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(XY_NAMES)) {
                case 0:
                    x = parseFloat(reader);
                    break;
                case 1:
                    y = parseFloat(reader);
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
        return new PointF(x * scale, y * scale);
    }
}
