/*
 * Supplies a title bar look with a transparent bar background, white title and side text, a white
 * left arrow and a right icon that draws nothing. The left and right button backgrounds are state
 * selectors that stay transparent at rest and tint only when focused or pressed.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.hjq.bar.R;

/**
 *    desc   : 默认样式
 */
public class DefaultTitleBarStyle extends BarStyle {

    @Override
    public Drawable getBackground(Context context) {
        return new ColorDrawable(Color.TRANSPARENT);
    }

    @Override
    public ColorStateList getTitleColor(Context context) {
        return ColorStateList.valueOf(Color.WHITE);
    }

    @Override
    public Drawable getLeftBackground(Context context) {
        // Transparent by default and the ARGB color 0x22000000, black at low alpha, on focus or
        // press, so the button gives touch feedback without a resting background.
        com.hjq.bar.SelectorDrawable.Builder drawable = new com.hjq.bar.SelectorDrawable.Builder();
        drawable.setDefault(new ColorDrawable(Color.TRANSPARENT));
        drawable.setFocused(new ColorDrawable(0x22000000));
        drawable.setPressed(new ColorDrawable(0x22000000));
        return drawable.builder();
    }

    @Override
    public ColorStateList getLeftTextColor(Context context) {
        return ColorStateList.valueOf(Color.WHITE);
    }

    @Override
    public Drawable getLeftIcon(Context context) {
        return com.hjq.bar.TitleBarSupport.getDrawable(context, R.drawable.bar_arrows_left_white);
    }

    @Override
    public Drawable getRightBackground(Context context) {
        // Built the same way as the left background, so both sides give identical feedback.
        com.hjq.bar.SelectorDrawable.Builder drawable = new com.hjq.bar.SelectorDrawable.Builder();
        drawable.setDefault(new ColorDrawable(Color.TRANSPARENT));
        drawable.setFocused(new ColorDrawable(0x22000000));
        drawable.setPressed(new ColorDrawable(0x22000000));
        return drawable.builder();
    }

    @Override
    public ColorStateList getRightTextColor(Context context) {
        return ColorStateList.valueOf(Color.WHITE);
    }

    @Override
    public Drawable getRightIcon(Context context) {
        // The right icon is a transparent drawable, so nothing is drawn there.
        return new ColorDrawable(Color.TRANSPARENT);
    }

}
