/*
 * Draws a full track circle, then an arc from the top whose sweep follows value, then either the
 * value as text or the drawable in the middle. value is read as a percentage and clamped to
 * -100..100 only for the sweep; the text shows it unclamped. The positive colour is shared by the
 * arc and the text.
 */
package com.norravo.common.viewlib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring showing a value in percent (negative values run the other way round), with the value as
 * text in the middle when drawValue is on, otherwise the drawable.
 */
public class ValueProgressView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int value;
    private int color = Color.WHITE;
    private boolean drawValue;
    private Drawable drawable;

    public ValueProgressView(Context context) {
        this(context, null);
    }

    public ValueProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(2 * density);
        trackPaint.setColor(Color.GRAY);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(2 * density);
        arcPaint.setColor(color);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
        textPaint.setColor(color);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
        invalidate();
    }

    /**
     * The colour set by setPositiveColor, white until then.
     */
    public int getColor() {
        return color;
    }

    public void setDrawValue(boolean drawValue) {
        this.drawValue = drawValue;
        invalidate();
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        invalidate();
    }

    /** Width of both the ring and its track, in pixels. */
    public void setStrokeWidth(float width) {
        trackPaint.setStrokeWidth(width);
        arcPaint.setStrokeWidth(width);
        invalidate();
    }

    /** Colour of the filled part of the ring. */
    public void setPositiveColor(int color) {
        this.color = color;
        arcPaint.setColor(color);
        textPaint.setColor(color);
        invalidate();
    }

    /** Colour of the track under the ring. */
    public void setBackgroundStrokeColor(int color) {
        trackPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by the full stroke width, so the stroke, centred on the oval's edge,
        // stays inside the view.
        float inset = arcPaint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(bounds, trackPaint);
        // The arc starts at the top: value 25 sweeps 90 degrees clockwise and -50 sweeps 180
        // degrees counter-clockwise, since negative sweeps run the other way.
        canvas.drawArc(bounds, -90f, 360f * Math.max(-100, Math.min(100, value)) / 100f, false, arcPaint);
        if (drawValue) {
            // Shifting by half of ascent plus descent centres the glyphs vertically on the ring's
            // centre.
            float y = bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(String.valueOf(value), bounds.centerX(), y, textPaint);
        } else if (drawable != null) {
            // The drawable fills a centred square half the ring's smaller side; it is drawn only
            // while drawValue is off.
            int size = (int) (Math.min(bounds.width(), bounds.height()) / 2);
            int left = (int) bounds.centerX() - size / 2;
            int top = (int) bounds.centerY() - size / 2;
            drawable.setBounds(left, top, left + size, top + size);
            drawable.draw(canvas);
        }
    }
}
