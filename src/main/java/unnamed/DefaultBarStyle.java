/*
 * Title bar style with a fixed look: a white bar background, a black status bar, a white left
 * arrow and semi-transparent white texts. The left and right button backgrounds are transparent
 * normally and turn translucent white when focused or pressed.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.hjq.bar.R;

public class DefaultBarStyle extends BarStyle {

    @Override
    public Drawable getBackground(Context context) {
        return new ColorDrawable(Color.WHITE);
    }

    @Override
    public ColorStateList getTitleColor(Context context) {
        // ARGB colour: white with alpha 0xCC, about 80% opaque.
        return ColorStateList.valueOf(0xCCFFFFFF);
    }

    @Override
    public Drawable getRightBackground(Context context) {
        // Each call builds a new selector drawable. Alpha 0x66 is about 40% opaque.
        com.hjq.bar.SelectorDrawable.Builder builder = new com.hjq.bar.SelectorDrawable.Builder();
        builder.setDefault(new ColorDrawable(Color.TRANSPARENT));
        builder.setFocused(new ColorDrawable(0x66FFFFFF));
        builder.setPressed(new ColorDrawable(0x66FFFFFF));
        return builder.builder();
    }

    @Override
    public ColorStateList getRightTextColor(Context context) {
        // White with alpha 0xEE, about 93% opaque.
        return ColorStateList.valueOf(0xEEFFFFFF);
    }

    @Override
    public Drawable getLeftIcon(Context context) {
        return com.hjq.bar.TitleBarSupport.getDrawable(context, R.drawable.bar_arrows_left_white);
    }

    @Override
    public Drawable getLeftBackground(Context context) {
        com.hjq.bar.SelectorDrawable.Builder builder = new com.hjq.bar.SelectorDrawable.Builder();
        builder.setDefault(new ColorDrawable(Color.TRANSPARENT));
        builder.setFocused(new ColorDrawable(0x66FFFFFF));
        builder.setPressed(new ColorDrawable(0x66FFFFFF));
        return builder.builder();
    }

    @Override
    public ColorStateList getLeftTextColor(Context context) {
        // Same 80% white as the title.
        return ColorStateList.valueOf(0xCCFFFFFF);
    }

    @Override
    public Drawable getStatusBarDrawable(Context context) {
        return new ColorDrawable(Color.BLACK);
    }
}
