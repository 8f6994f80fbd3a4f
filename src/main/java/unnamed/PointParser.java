package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class PointParser implements ValueParser2<FloatSize> {
    public static final PointParser INSTANCE = new PointParser();

    private PointParser() {
    }

    @Override
    public FloatSize parse(JsonReader reader, float scale) throws IOException {
        boolean isArray = reader.ႁ() == JsonReader.Token.BEGIN_ARRAY;
        if (isArray) {
            reader.အ();
        }

        float x = (float) reader.ถ();
        float y = (float) reader.ถ();
        while (reader.ὺ()) {
            reader.ᢓ();
        }

        if (isArray) {
            reader.ᵱ();
        }

        return new FloatSize(x / 100f * scale, y / 100f * scale);
    }
}
