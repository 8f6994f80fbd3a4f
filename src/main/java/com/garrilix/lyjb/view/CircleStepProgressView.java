/*
 * Draws a square progress ring: a filled disc, a grey track ring and a coloured arc whose sweep
 * follows a percentage from 0 to 100 set through setPercentage, which redraws the view.
 */
package com.garrilix.lyjb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;

public class CircleStepProgressView extends View {

    // 填充背景颜色
    private int fillColor = 0xffffffff;
    // 圆环的颜色
    private int ringColor = 0xffE4E4E4;
    private int arcColor = 0xff0CB135;
    // 需要 去关联 圆的 比例
    private float percentage;

    private Paint paint;

    private RectF progressRect;
    // 圆环宽度 = 半径 / strokeDivisor
    private int strokeDivisor = 6;


    public CircleStepProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Width 120 gives radius 60 and a stroke of 60 / 6 = 10; both circles use radius 55, so
        // the stroke's outer edge touches the view edge.
        int radius = getWidth() / 2;

        int progressStrokeWidth = radius / strokeDivisor;
        paint.setShader(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        canvas.drawCircle(radius, radius, radius - progressStrokeWidth / 2, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(progressStrokeWidth);
        paint.setColor(ringColor);
        canvas.drawCircle(radius, radius, radius - progressStrokeWidth / 2, paint);
        // Built on the first draw only and reused afterwards, so it keeps the geometry of that
        // first width; for width 120 it spans 5 to 115.
        if (progressRect == null) {
            progressRect = new RectF(progressStrokeWidth / 2, progressStrokeWidth / 2, 2 * radius - progressStrokeWidth / 2, 2 * radius - progressStrokeWidth / 2);
        }
        //根据进度计算需要绘制到的角度
        paint.setColor(arcColor);
        // The arc starts at 90 degrees, the bottom of the circle, and runs clockwise 3.6 degrees
        // per percent, so 25 sweeps a quarter turn and 100 a full turn.
        canvas.drawArc(progressRect, 90.0f, percentage * 3.6F, false, paint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is forced to the measured width, keeping the view square as onDraw assumes.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 设置圆环百分比
     */
    @Keep
    public void setPercentage(float percentage) {
        this.percentage = percentage;
        invalidate();
    }
}
