/*
 * Base for solid-fill drawables: subclasses draw with the shared paint, which starts as an
 * anti-aliased fill in opaque gray. The alpha, color filter and color setters all write to that
 * paint.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

//纯色的

/**
 * 实现Drawable纯色的填充
 * @see ColorDrawable 他默认的
 * @see FillDrawable 是可以定制化其他属性
 */
public abstract class FillDrawable extends Drawable {
    protected Paint paint;

    protected FillDrawable() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(0xFFAAAAAA);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    public void setColor(int color) {
        // Paint.setColor also replaces alpha with the color's own alpha, undoing an earlier
        // setAlpha.
        paint.setColor(color);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
