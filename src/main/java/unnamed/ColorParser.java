package unnamed;

import android.graphics.Color;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class ColorParser implements ValueParser2<Integer> {
    public static final ColorParser INSTANCE = new ColorParser();

    private ColorParser() {
    }

    @Override
    public Integer parse(JsonReader reader, float scale) throws IOException {
        boolean isArray = reader.ႁ() == JsonReader.Token.BEGIN_ARRAY;
        if (isArray) {
            reader.အ();
        }
        double r = reader.ถ();
        double g = reader.ถ();
        double b = reader.ถ();
        double a = 1;
        if (reader.ႁ() == JsonReader.Token.NUMBER) {
            a = reader.ถ();
        }
        if (isArray) {
            reader.ᵱ();
        }
        if (r <= 1 && g <= 1 && b <= 1) {
            r *= 255;
            g *= 255;
            b *= 255;
            if (a <= 1) {
                a *= 255;
            }
        }
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }
}
