/*
 * Reads a flat list of numbers into a GradientColor. The first dimensions*4 values are color stops
 * (position, red, green, blue in 0-1), and any values after them are opacity stops as (position,
 * opacity) pairs. parse builds the positions and opaque colors, then addColorStops rewrites each
 * color's alpha by interpolating the opacity stops at that color's position.
 */
package unnamed;

import android.graphics.Color;

import androidx.annotation.IntRange;

import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.MiscUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses gradient colors from a JSON array
 */
public class GradientColorParser implements PropertyValueParser<GradientColor> {
    /**
     * -1 means infer the count from the data; the first parse then overwrites it with the inferred
     * count, which later parse calls reuse.
     */
    private int dimensions;

    public GradientColorParser(int dimensions) {
        this.dimensions = dimensions;
    }

    private void addColorStops(GradientColor gradientColor, List<Float> array) {
        int startIndex = dimensions * 4;
        if (array.size() <= startIndex) {
            // No opacity stops.
            return;
        }
        // startIndex is a multiple of 4, so even indices from it are positions and odd ones are
        // opacities; e.g. 12 values with 2 color stops give 2 opacity stops at indices 8-11.
        int opacityStops = (array.size() - startIndex) / 2;
        double[] positions = new double[opacityStops];
        double[] opacities = new double[opacityStops];
        for (int i = startIndex, j = 0; i < array.size(); i++) {
            if (i % 2 == 0) {
                positions[j] = array.get(i);
            } else {
                opacities[j] = array.get(i);
                j++;
            }
        }
        for (int i = 0; i < gradientColor.getSize(); i++) {
            int color = gradientColor.getColors()[i];
            int alpha = interpolateAlpha(gradientColor.getPositions()[i], positions, opacities);
            gradientColor.getColors()[i] = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
        }
    }

    @IntRange(from = 0L, to = 255L)
    private int interpolateAlpha(double position, double[] positions, double[] opacities) {
        // Finds the first opacity stop at or after position and lerps from the previous stop; e.g.
        // stops (0, 1.0) and (1, 0.5) at position 0.5 give progress 0.5, opacity 0.75, alpha 191.
        // A position before the first stop clamps to progress 0, and one past the last stop uses
        // the final opacity.
        for (int i = 1; i < positions.length; i++) {
            double last = positions[i - 1];
            double thisPos = positions[i];
            if (positions[i] >= position) {
                double progress = (position - last) / (thisPos - last);
                progress = MiscUtils.clamp(progress, 0, 1);
                return (int) (255 * MiscUtils.lerp(opacities[i - 1], opacities[i], progress));
            }
        }
        return (int) (255 * opacities[opacities.length - 1]);
    }

    @Override
    public GradientColor parse(JsonReader reader, float scale) throws IOException {
        List<Float> array = new ArrayList<>();

        // Values may come wrapped in their own array or be read straight from the enclosing
        // container until it has no more elements.
        boolean inArray = reader.peek() == JsonReader.Token.BEGIN_ARRAY;
        if (inArray) {
            reader.beginArray();
        }
        while (reader.hasNext()) {
            array.add((float) reader.nextDouble());
        }
        if (inArray) {
            reader.endArray();
        }

        if (dimensions == -1) {
            dimensions = array.size() / 4;
        }

        int dimensions = this.dimensions;
        float[] positions = new float[dimensions];
        int[] colors = new int[dimensions];

        int r = 0;
        int g = 0;
        int b = 0;
        for (int i = 0; i < this.dimensions * 4; i++) {
            int colorIndex = i / 4;
            double value = array.get(i);
            switch (i % 4) {
                case 0: // stop offset
                    if (colorIndex > 0) {
                        // Duplicate or out of order positions are shifted by a small amount.
                        float previousPos = positions[colorIndex - 1];
                        // Compares against the stored, possibly already shifted, previous
                        // position; e.g. positions 0.5, 0.5 become 0.5, 0.51.
                        if (previousPos >= (float) value) {
                            positions[colorIndex] = (float) value + .01f;
                            break;
                        }
                    }
                    positions[colorIndex] = (float) value;
                    break;
                case 1: // color red channel
                    r = (int) (value * 255);
                    break;
                case 2: // color green channel
                    g = (int) (value * 255);
                    break;
                case 3: // color blue channel
                    b = (int) (value * 255);
                    colors[colorIndex] = Color.argb(255, r, g, b);
                    break;
            }
        }
        GradientColor gradientColor = new GradientColor(positions, colors);
        addColorStops(gradientColor, array);
        return gradientColor;
    }
}
