/*
 * Reads one repeater object from Lottie JSON into a Repeater, mapping its name, copies, offset,
 * transform and hidden fields.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableTransform;
import com.airbnb.lottie.model.content.Repeater;
import com.airbnb.lottie.parser.AnimatableTransformParser;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class RepeaterParser {

    private static JsonReader.Options NAMES = JsonReader.Options.of("nm", "c", "o", "tr", "hd");
    /**
     * Expects the reader to be already inside the object: it loops over the remaining names and
     * never calls beginObject or endObject, leaving those to the caller.
     */
    static Repeater parse(JsonReader reader, LottieComposition composition) throws IOException {

        String name = null;

        FloatKeyframes copies = null;
        FloatKeyframes offset = null;
        AnimatableTransform transform = null;
        boolean hidden = false;

        while (reader.hasNext()) {
            // Indices follow the order in NAMES: nm, c, o, tr, hd; unknown keys are skipped, and
            // absent ones stay null or false.
            switch (reader.selectName(NAMES)){
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    copies = JsonParsers.parseFloat(reader, composition, false);
                    break;
                case 2:
                    offset = JsonParsers.parseFloat(reader, composition, false);
                    break;
                case 3:
                    transform = AnimatableTransformParser.parse(reader, composition);
                    break;
                case 4:
                    hidden = reader.nextBoolean();
                    break;
                default:
                    reader.skipValue();
            }
        }
        // Copies and offset are converted with JsonParsers.toLottie, even when they are still
        // null.
        return new Repeater(name, JsonParsers.toLottie(copies), JsonParsers.toLottie(offset), transform, hidden);
    }
}
