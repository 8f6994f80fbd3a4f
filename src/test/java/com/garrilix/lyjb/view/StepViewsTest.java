/*
 * Renders two step views offscreen under Robolectric's native graphics, then checks pixel colours
 * and the text the views draw. The draw helper measures the view with the given specs and lays it
 * out at its measured size. It then paints the view into an ARGB bitmap of that same size, so
 * every pixel coordinate below is in the view's own measured space.
 */
package com.garrilix.lyjb.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StepViewsTest {
    /**
     * The bitmap takes the measured size, not the requested specs, so a view that chooses its own
     * size yields a bitmap of that size: the ring comes out 120 high against a 300 spec, and the
     * chart comes out 1904 wide against 400.
     */
    private static Bitmap draw(View view, int widthSpec, int heightSpec) {
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int exactly(int size) {
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    @Test
    public void theRingIsGreenFromTheBottomForItsPercentage() {
        CircleStepProgressView ring = new CircleStepProgressView(RuntimeEnvironment.getApplication(), null);
        ring.setPercentage(25);
        Bitmap picture = draw(ring, exactly(120), exactly(300));
        // The height comes out as 120, the same as the width, not the 300 the height spec asked
        // for.
        assertEquals(120, picture.getHeight());
        // At 25 percent filled from the bottom, a point low on the left edge lies in the green
        // arc.
        assertEquals(0xff0CB135, picture.getPixel(21, 99));
        // A point on the right edge at mid-height is still in the grey track, above the filled
        // quarter.
        assertEquals(0xffE4E4E4, picture.getPixel(115, 60));
        // The centre of the ring is painted white.
        assertEquals(Color.WHITE, picture.getPixel(60, 60));
    }

    @Test
    public void theChartDrawsBothSeriesAgainstTheScale() {
        DoubleLineChatView chart = new DoubleLineChatView(RuntimeEnvironment.getApplication());
        chart.setData(new String[]{"一", "二", "三", "四", "五", "六", "日"},
                new int[]{6000, 0, 0, 0, 0, 0, 0}, new int[]{3000, 0, 0, 0, 0, 0, 0});
        Bitmap picture = draw(chart, exactly(400), exactly(500));
        // The chart fixes its own width at 70 plus 262 for each of the seven labels, 1904 in all,
        // whatever width was requested.
        assertEquals(70 + 262 * 7, picture.getWidth());
        int first = Color.parseColor("#28D594");
        int second = Color.parseColor("#4A90E2");
        // the first bar reaches the top row (the largest value), the second half as high
        assertEquals(first, picture.getPixel(107, 45));
        assertEquals(first, picture.getPixel(107, 455));
        // 3000 is half of the 6000 maximum, so the second bar's top lies between rows 245 and 255:
        // 255 is inside the bar and 245 is still empty.
        assertEquals(second, picture.getPixel(272, 255));
        assertEquals(Color.TRANSPARENT, picture.getPixel(272, 245));
        // the rows are labelled on the bars' scale
        List<String> labels = new ArrayList<>();
        // Redrawing onto a canvas whose drawText only records its string collects every label the
        // chart draws; the pixels it overwrites are not checked again.
        chart.draw(new Canvas(picture) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                labels.add(text);
            }
        });
        // The labels include 0, the largest value 6000, and 1200, which is one fifth of 6000.
        assertTrue(labels.containsAll(List.of("0", "1200", "6000")));
    }
}
