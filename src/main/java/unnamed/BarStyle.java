package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

/**
 * A title bar style: the drawables and colours of the bar and its buttons. A style overrides
 * what it sets; null leaves the bar's own.
 */
public abstract class BarStyle {

    public Drawable getBackground(Context context) {
        return null;
    }

    public Drawable getForeground(Context context) {
        return null;
    }

    public Drawable getStatusBarDrawable(Context context) {
        return null;
    }

    public ColorStateList getTitleColor(Context context) {
        return null;
    }

    public Drawable getLeftIcon(Context context) {
        return null;
    }

    public Drawable getLeftBackground(Context context) {
        return null;
    }

    public ColorStateList getLeftTextColor(Context context) {
        return null;
    }

    public Drawable getRightIcon(Context context) {
        return null;
    }

    public Drawable getRightBackground(Context context) {
        return null;
    }

    public ColorStateList getRightTextColor(Context context) {
        return null;
    }
}
