/*
 * Builds rounded-rectangle StateListDrawables for press feedback. The caller gives either two
 * colors, or one color that ColorUtil darkens for the pressed state, and both shapes are
 * registered with a gray fallback.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class StateDrawables {

    public static StateListDrawable createStateDrawable(int radius, int pressedColor, int color) {
        GradientDrawable pressed = StateDrawables.createRoundRect(radius, pressedColor);
        GradientDrawable normal = StateDrawables.createRoundRect(radius, color);

        return StateDrawables.buildStateList(pressed, normal);
    }

    public static StateListDrawable createPressedDrawable(int radius, int color) {
        return createStateDrawable(radius, ColorUtil.darkenColor(color), color);
    }

    public static StateListDrawable buildStateList(Drawable pressed, Drawable normal) {
        StateListDrawable sd = new StateListDrawable();
        // StateListDrawable uses the first entry whose states all match, so enabled-and-pressed
        // must come before enabled alone, and the empty set, which matches anything, goes last.
        sd.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, pressed);
        sd.addState(new int[]{android.R.attr.state_enabled}, normal);

        // The disabled shape always uses radius 10, not the caller's radius.
        GradientDrawable disabled = StateDrawables.createRoundRect(10, Color.GRAY);
        sd.addState(new int[]{}, disabled);

        return sd;
    }


    public static GradientDrawable createRoundRect(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        // The radius is in pixels.
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        return drawable;
    }


}
