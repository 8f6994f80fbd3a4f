/*
 * Judges whether a color is light from its weighted RGB brightness, and darkens a color by scaling
 * its RGB channels to 80%.
 */
package unnamed;

import android.graphics.Color;

public class ColorUtil {
    public static boolean isLightColor(int mainColor) {
        int red = Color.red(mainColor);
        int green = Color.green(mainColor);
        int blue = Color.blue(mainColor);
        // The weights sum to 1, so white scores 255 and counts as light, while gray 128 does not.
        float brightness = red * 0.299f + green * 0.587f + blue * 0.114f;
        return brightness > 180;
    }

    public static int darkenColor(int color) {
        float factor = 0.8f;
        int a = Color.alpha(color);
        int r = (int) (Color.red(color) * factor);
        int g = (int) (Color.green(color) * factor);
        int b = (int) (Color.blue(color) * factor);
        return Color.argb(a, r, g, b);
    }
}
