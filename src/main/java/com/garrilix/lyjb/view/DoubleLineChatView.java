/*
 * Draws a bar chart with two bars per x label over a grid of value rows. setData stores the
 * arrays, works out the scale maxValue, and requests layout and a redraw. onMeasure sizes the
 * width from the number of entries and takes the height from the parent. onDraw then paints
 * labels, grid and bars in that order, all placed with the same fixed pixel spacing.
 */
package com.garrilix.lyjb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;

import com.garrilix.lyjb.R;

import java.util.Date;

import unnamed.DateUtil2;

/**
 * Bar chart of two int series side by side per x label. Measure and draw dereference xLabels,
 * firstSeries and secondSeries, and divide by maxValue, so setData must come first.
 */
public class DoubleLineChatView extends View {

    /**
     * Set in setDimension and read by all three draw methods; the plot runs from viewHeight -
     * marginBottom (value 0) up to marginBottom (value maxValue).
     */
    private int viewWidth, viewHeight;

    private String[] xLabels;

    private int[] firstSeries;

    private int[] secondSeries;

    private Paint textPaint, axisPaint, gridPaint;

    private Paint firstLinePaint, secondLinePaint;

    private int textColor;

    //原点X轴坐标
    private float originX = 70f;

    //X轴标签（case）间距
    private float labelSpacing = 90f;

    //图表内边距
    private float itemPadding = 75f;

    //图表底边距
    private float marginBottom = 40f;

    //柱状宽度
    private float spacing = 22f;

    //数据最大值
    private int maxValue;

    public DoubleLineChatView(Context context) {
        super(context);
        textColor = context.getResources().getColor(R.color.text_black);
        textPaint = new Paint();
        textPaint.setTextSize(26);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);

        axisPaint = new Paint();
        axisPaint.setTextSize(26);
        axisPaint.setStyle(Paint.Style.FILL);
        axisPaint.setAntiAlias(true);
        axisPaint.setColor(context.getResources().getColor(R.color.textColorDark));

        firstLinePaint = new Paint();
        firstLinePaint.setAntiAlias(true);
        firstLinePaint.setStyle(Paint.Style.FILL);
        // As a stroke width, spacing sets the thickness of each bar that drawLines draws as a
        // line; lines ignore the paint's FILL style.
        firstLinePaint.setStrokeWidth(spacing);
        firstLinePaint.setColor(context.getResources().getColor(R.color.chart_tag4));

        secondLinePaint = new Paint();
        secondLinePaint.setAntiAlias(true);
        secondLinePaint.setStyle(Paint.Style.FILL);
        secondLinePaint.setStrokeWidth(spacing);
        secondLinePaint.setColor(context.getResources().getColor(R.color.chart_tag5));


        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setStyle(Paint.Style.FILL);
        gridPaint.setColor(context.getResources().getColor(R.color.v_line_color));

    }

    /**
     * The x labels and the two series, one value per label. The scale runs from 0 to the largest
     * value rounded up to a multiple of 5, at least 5, or of 500 from 1000 up.
     */
    public void setData(String[] xLabels, int[] firstSeries, int[] secondSeries) {
        this.xLabels = xLabels;
        this.firstSeries = firstSeries;
        this.secondSeries = secondSeries;
        int max = 5;
        // Starting at 5 keeps maxValue at least 5, so empty series still give drawLines a non-zero
        // divisor; a maximum of 7 rounds to 10, and 1234 rounds to 1500.
        for (int value : firstSeries) {
            max = Math.max(max, value);
        }
        for (int value : secondSeries) {
            max = Math.max(max, value);
        }
        maxValue = max >= 1000 ? (max + 499) / 500 * 500 : (max + 4) / 5 * 5;
        requestLayout();
        invalidate();
    }

    //设置控件宽高
    private void setDimension(int heightMeasureSpec) {
        // Each entry takes labelSpacing + spacing + 2 * itemPadding = 262 px after the 70 px axis
        // margin, so seven entries give 70 + 7 * 262 = 1904 px; the count comes from firstSeries,
        // not xLabels.
        viewWidth = (int) (originX + (labelSpacing + spacing + itemPadding * 2) * firstSeries.length);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        Log.i("DoubleLineChatView", "mViewWidth=" + viewWidth + "px");
        Log.i("DoubleLineChatView", "mViewHeight=" + viewHeight + "px");
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制X轴Label
        drawLabels(canvas);
        //绘制网格
        drawGrid(canvas);
        //绘制折线
        drawLines(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super.onMeasure, so these dimensions replace the default ones.
        setDimension(heightMeasureSpec);
    }

    private void drawLabels(Canvas canvas) {
        for (int i = 0; i < xLabels.length; i++) {
            String text = xLabels[i];
            float textWidth = textPaint.measureText(text, 0, text.length());

            // For i = 0 the label centre is 70 + 22 + 45 + 75 = 212. Drawing shifts it by -22 to
            // 190, midway between the two bars drawLines puts at 107.5 and 272.5; each later label
            // moves 262 px right.
            float positionX = originX + spacing + labelSpacing / 2 + itemPadding + i * (spacing + labelSpacing + itemPadding * 2) - textWidth / 2;
            Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
            // Offset from the vertical centre of the text to its baseline, so the label is centred
            // on the middle of the bottom margin.
            float baseline = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
            float positionY = viewHeight - marginBottom / 2 + baseline;

            //今日标签
            if (text.equals(DateUtil2.getWeekName(new Date()))) {
                textPaint.setColor(Color.parseColor("#0CB135"));
            } else {
                textPaint.setColor(textColor);
            }
            int minX = 0;
            canvas.drawText(xLabels[i], Math.max(positionX - spacing, minX), positionY, textPaint);
        }
    }

    //绘制网格
    private void drawGrid(Canvas canvas) {
        int coe = 5;
        if (maxValue >= 1000) {
            coe = 500;
        }
        for (int i = 0; i < 7; i++) {
            // Integer division. The step is maxValue / 5, so 800 gives 0, 160, … 800 at i = 5; from
            // 1000 up the scale is a multiple of 500, so 6000 gives 0, 1200, … 6000.
            String label = "" + maxValue / coe * (coe / 5) * i;
            float textWidth = axisPaint.measureText(label, 0, label.length());

            float positionX = originX / 2 - textWidth / 2;
            Paint.FontMetricsInt fontMetrics = axisPaint.getFontMetricsInt();
            float baseline = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
            // Row i sits (viewHeight - 2 * marginBottom) * i / 5 above the zero line; with height
            // 400, rows 0 to 5 land at y = 360, 296, 232, 168, 104 and 40.
            float positionY = viewHeight - marginBottom - (viewHeight - marginBottom * 2) * i / 5 + baseline;
            canvas.drawText(label, positionX, positionY, axisPaint);

            // Grid lines run from the axis at originX to 15 px short of the right edge.
            canvas.drawLine(originX, viewHeight - marginBottom - ((viewHeight - marginBottom * 2) * i / 5), viewWidth - 15,
                    viewHeight - marginBottom - (viewHeight - marginBottom * 2) * i / 5, gridPaint);
        }
    }

    //绘制折线图
    private void drawLines(Canvas canvas) {

        for (int i = 0; i < firstSeries.length; i++) {
            // For i = 0 this is 70 + 22 + 37.5 = 129.5, and subtracting spacing puts the first bar
            // at x = 107.5; the bar is never placed left of originX.
            float baseline = originX + spacing + itemPadding / 2 + i * (spacing + labelSpacing + itemPadding * 2);
            // Height scales linearly to maxValue in floating point: with height 400 and maxValue
            // 10, a value of 7 reaches y = 360 - 320 * 7 / 10 = 136.
            float topY = viewHeight - marginBottom - (viewHeight - marginBottom * 2) * firstSeries[i] / maxValue;
            canvas.drawLine(Math.max(baseline - spacing, originX), viewHeight - marginBottom
                    , Math.max(baseline - spacing, originX), topY, firstLinePaint);
        }

        for (int i = 0; i < secondSeries.length; i++) {
            // The second bar sits labelSpacing + itemPadding = 165 px right of the first, at x =
            // 272.5 for i = 0.
            float baseline = originX + spacing + labelSpacing + itemPadding + itemPadding / 2 + i * (spacing + labelSpacing + itemPadding * 2);
            float topY = viewHeight - marginBottom - (viewHeight - marginBottom * 2) * secondSeries[i] / maxValue;
            canvas.drawLine(Math.max(baseline - spacing, originX), viewHeight - marginBottom
                    , Math.max(baseline - spacing, originX), topY, secondLinePaint);
        }

    }

}
