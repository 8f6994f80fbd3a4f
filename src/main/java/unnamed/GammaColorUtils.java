/*
 * Blends two packed ARGB colors through linear light. The red, green and blue channels are decoded
 * from sRGB to linear values, interpolated, then re-encoded, while alpha is interpolated directly.
 */
package unnamed;

public class GammaColorUtils {

    private static float linearToSrgb(float color) {
        if (color <= 0.0031308f) {
            return 12.92f * color;
        }
        return (float) (1.055f * Math.pow(color, (1.f / 2.4f)) - 0.055f);
    }

    private static float srgbToLinear(float color) {
        if (color <= 0.04045f) {
            return color / 12.92f;
        }
        return (float) Math.pow((color + 0.055f) / 1.055f, 2.4f);
    }

    /**
     * A ratio of 0 gives colorAPre and 1 gives colorBPre. For example, black to white at 0.5
     * blends linear 0 and 1 to 0.5, which re-encodes to about 0.735, or channel 188, rather than
     * the 128 a plain sRGB average gives.
     */
    public static int lerpColor(float ratio, int colorAPre, int colorBPre) {
        if (colorAPre == colorBPre) {
            return colorAPre;
        }

        float colorA = (float) ((colorAPre >> 24) & 0xFF) / 0xFF;
        float colorR = srgbToLinear((float) ((colorAPre >> 16) & 0xFF) / 0xFF);
        float colorG = srgbToLinear((float) ((colorAPre >> 8) & 0xFF) / 0xFF);
        float colorB = srgbToLinear((float) ((colorAPre >> 0) & 0xFF) / 0xFF);

        float colorA1 = (float) ((colorBPre >> 24) & 0xFF) / 0xFF;
        float colorR1 = srgbToLinear((float) ((colorBPre >> 16) & 0xFF) / 0xFF);
        float colorG1 = srgbToLinear((float) ((colorBPre >> 8) & 0xFF) / 0xFF);
        float colorB1 = srgbToLinear((float) ((colorBPre >> 0) & 0xFF) / 0xFF);

        colorR = linearToSrgb(colorR + (colorR1 - colorR) * ratio) * 0xFF;
        colorG = linearToSrgb(colorG + (colorG1 - colorG) * ratio) * 0xFF;
        colorB = linearToSrgb(colorB + (colorB1 - colorB) * ratio) * 0xFF;

        return Math.round((colorA + (colorA1 - colorA) * ratio) * 0xFF) << 24 | Math.round(colorR) << 16 |
                Math.round(colorG) << 8 | Math.round(colorB);

    }
}
