/*
 * Draws a half-circle arc above a horizon line and a sun on the arc. The sun's position comes from
 * the stored daylight share, clamped to 0–1, so values outside that range leave the sun on the
 * horizon. setSunriseSunsetTime stores the share and redraws.
 */
package com.android.launcher3.feature.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The sun's path from sunrise to sunset as an arc, with the sun placed at the share of daylight
 * already gone (below 0 before sunrise, above 1 after sunset: the sun then rests on the horizon).
 */
public class SunLifeView extends View {
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sunPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;

    public SunLifeView(Context context) {
        this(context, null);
    }

    public SunLifeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(3);
        pathPaint.setColor(Color.argb(150, 255, 255, 255));
        sunPaint.setColor(Color.rgb(255, 214, 10));
    }

    public void setSunriseSunsetTime(float progress) {
        this.progress = progress;
        invalidate();
    }

    public float getSunriseSunsetTime() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius fits half the width or the full height, less 12 px. For example, a 400×150
        // view gets min(200, 150) − 12 = 138.
        float radius = Math.min(getWidth() / 2f, getHeight()) - 12;
        // A view too small for any arc draws nothing.
        if (radius <= 0) return;
        float cx = getWidth() / 2f;
        // The horizon sits 6 px above the bottom edge.
        float cy = getHeight() - 6;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Starting at 180° and sweeping 180° draws the upper half of the circle.
        canvas.drawArc(oval, 180, 180, false, pathPaint);
        canvas.drawLine(0, cy, getWidth(), cy, pathPaint);
        // A share of 0 gives angle π (left end, sunrise), 0.5 gives π/2 (top), and 1 gives 0
        // (right end, sunset).
        double angle = Math.PI * (1 - Math.max(0f, Math.min(1f, progress)));
        // The y value is subtracted because canvas y grows downward.
        canvas.drawCircle(cx + (float) (radius * Math.cos(angle)), cy - (float) (radius * Math.sin(angle)), 10, sunPaint);
    }
}
