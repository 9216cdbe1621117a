/*
 * Draws one day's temperature range. The low label sits at the left edge and the high label at the
 * right. Between them runs a round-capped bar with a gradient from blue to a warmer colour. The
 * mean temperature picks that colour and the span sets the bar's thickness. setRange stores the
 * values and redraws.
 */
package com.android.launcher3.feature.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * The low-to-high temperature bar of one day in the daily forecast: the low on the left, the high
 * on the right and a bar between them shaded from cool to warm.
 */
public class RangeSeekBar extends View {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int low;
    private int high;
    private int span;
    private int sum;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        // 14 scaled pixels, so the labels follow the user's font size setting.
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Low and high of the day, their span and their sum (twice the mean). */
    public void setRange(int low, int high, int span, int sum) {
        this.low = low;
        this.high = high;
        this.span = span;
        this.sum = sum;
        invalidate();
    }

    public String getLowText() {
        return low + "°";
    }

    public String getHighText() {
        return high + "°";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        // Subtracting half of ascent plus descent centres the text vertically on y.
        float textY = y - (textPaint.descent() + textPaint.ascent()) / 2;
        String lowText = getLowText();
        String highText = getHighText();
        // Both bar ends leave room for the high label's width plus a 16 px gap.
        float left = textPaint.measureText(highText) + 16;
        float right = getWidth() - textPaint.measureText(highText) - 16;
        canvas.drawText(lowText, 0, textY, textPaint);
        // The high label is right-aligned to the view's edge.
        canvas.drawText(highText, getWidth() - textPaint.measureText(highText), textY, textPaint);
        // When the labels leave no room, only the labels are drawn.
        if (right <= left) return;
        // A warm day (high mean) shades further into orange; the wider the span, the thicker the bar.
        float mean = sum / 2f;
        // Means of 25 and up end in orange, 15 up to 25 in yellow, and below 15 in green.
        int warm = mean >= 25 ? Color.rgb(255, 120, 40) : mean >= 15 ? Color.rgb(255, 200, 60) : Color.rgb(120, 210, 120);
        barPaint.setShader(new LinearGradient(left, y, right, y, Color.rgb(90, 190, 255), warm, Shader.TileMode.CLAMP));
        // The width is 4 + span/2, clamped to 4–12: a span of 10 gives 9, a span of 20 gives 12,
        // and a negative span gives 4.
        barPaint.setStrokeWidth(Math.max(4f, Math.min(12f, 4f + span / 2f)));
        canvas.drawLine(left, y, right, y, barPaint);
    }
}
