/*
 * Draws its whole text in one run with a linear gradient shader, either left to right across the
 * measured text width or top to bottom across the font height. getSize measures the text and
 * stores the width that draw then uses for the horizontal gradient, so draw depends on getSize
 * having run for the same text.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

public class GradientTextSpan extends ReplacementSpan {
    /**
     * 颜色值，这里至少需要两个颜色
     */
    private int[] colors;

    /**
     * 一个0-1的数组，长度和colors一样
     */
    private float[] positions;

    /**
     * 渐变类型，0：表示按照字符串宽度渐变，1：表示高度渐变
     */
    private int gradientType;

    private float textWidth;

    /**
     * Wraps the entire text in one span; the arrays are stored by reference, not copied.
     */
    public static SpannableStringBuilder create(CharSequence text, int[] colors, float[] positions, int gradientType) {

        SpannableStringBuilder result = new SpannableStringBuilder(text);
        GradientTextSpan span = new GradientTextSpan();
        span.setColors(colors);
        span.setGradientType(gradientType);
        span.setPositions(positions);
        result.setSpan(span, 0, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return result;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Shader shader;
        // Any value other than 1 selects the horizontal gradient.
        if (gradientType == 1) {
            //高度渐变
            shader = new LinearGradient(0, 0, 0, paint.descent() - paint.ascent(), colors, positions, Shader.TileMode.REPEAT);
        } else {
            //宽度渐变
            shader = new LinearGradient(x, 0, x + textWidth, 0, colors, positions, Shader.TileMode.REPEAT);
        }

        paint.setShader(shader);

        //之前的透明度
        int previousAlpha = paint.getAlpha();
        // Paint alpha would scale the shader's colors, so it is forced to 255 while drawing and
        // restored afterwards; the shader itself is left on the paint.
        if (previousAlpha != 255) {
            paint.setAlpha(255);
        }

        canvas.drawText(text, start, end, x, y, paint);
        paint.setAlpha(previousAlpha);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetrics) {
        textWidth = paint.measureText(text, start, end);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Copies the paint's own font metrics so the line height matches unspanned text; the
        // returned width truncates the float measurement.
        if (fontMetrics != null) {
            fontMetrics.top = fm.top;
            fontMetrics.ascent = fm.ascent;
            fontMetrics.descent = fm.descent;
            fontMetrics.bottom = fm.bottom;
        }
        return (int) textWidth;
    }

    public GradientTextSpan setColors(int[] colors) {
        this.colors = colors;
        return this;
    }

    public GradientTextSpan setPositions(float[] positions) {
        this.positions = positions;
        return this;
    }

    public GradientTextSpan setGradientType(int gradientType) {
        this.gradientType = gradientType;
        return this;
    }
}
