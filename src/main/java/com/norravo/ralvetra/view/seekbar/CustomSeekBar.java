/*
 * Draws a horizontal slider made of a rounded track, a filled segment and a shadowed circular
 * handle, and turns touch positions into an integer value clamped to [minValue, maxValue]. When
 * the range reaches below zero, the filled segment starts at zero's position; otherwise it starts
 * at the left end. A press or drag moves the value. `setValue` reports `onValueChanged`, each
 * touch-driven change also reports `onTrackingChanged`, and the release reports
 * `onTrackingStopped` only if that gesture changed the value. Colours and sizes start from
 * resources, and the setters update the paints and repaint.
 */
package com.norravo.ralvetra.view.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.resources.ids.ColorRes;
import app.resources.ids.DimenRes;

import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.RangesKt;

public final class CustomSeekBar extends View {
    /**
     * True once a touch has changed the value during the current gesture; it decides whether
     * release reports `onTrackingStopped`.
     */
    private boolean tracking;
    private int value;
    private int handleRadius;
    private int foregroundColor;
    private ValueChangeListener onChangeListener;
    private int minValue;
    private int seekbarBackgroundColor;
    private int maxValue;
    private final Paint backgroundPaint;
    private final Paint foregroundPaint;
    private int weight;
    private int handleColor;
    private final Paint handlePaint;


    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.seekbarBackgroundColor = getContext().getColor(ColorRes.seekbarBackground);
        this.foregroundColor = getContext().getColor(ColorRes.seekbarForeground);
        this.handleColor = getContext().getColor(ColorRes.seekbarHandle);
        this.handleRadius = getContext().getResources().getDimensionPixelSize(DimenRes.seekbarHandleRadius);
        this.weight = getContext().getResources().getDimensionPixelSize(DimenRes.seekbarWeight);
        // The default range of -100..100 puts zero in the middle of the track.
        this.minValue=-100;
        this.maxValue=100;
        Paint paint = new Paint();
        paint.setColor(seekbarBackgroundColor);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(weight);
        backgroundPaint = paint;
        Paint foreground = new Paint();
        foreground.setColor(foregroundColor);
        foreground.setStrokeCap(Paint.Cap.ROUND);
        foreground.setStyle(Paint.Style.STROKE);
        foreground.setStrokeWidth(weight);
        foregroundPaint = foreground;
        Paint handle = new Paint();
        handle.setColor(handleColor);
        handle.setShadowLayer(12f, 0f, 6f, getContext().getColor(ColorRes.seekbarHandleShadow));
        handlePaint = handle;
        // A software layer is used so the handle's shadow layer is actually rendered for the
        // circle.
        setLayerType(LAYER_TYPE_SOFTWARE,null);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public final int getForegroundColor() {
        return this.foregroundColor;
    }

    public final int getHandleColor() {
        return this.handleColor;
    }

    public final int getHandleRadius() {
        return this.handleRadius;
    }

    public final int getMaxValue() {
        return this.maxValue;
    }

    public final int getMinValue() {
        return this.minValue;
    }

    public final ValueChangeListener getOnChangeListener() {
        return this.onChangeListener;
    }

    public final int getSeekbarBackgroundColor() {
        return this.seekbarBackgroundColor;
    }

    public final int getValue() {
        return this.value;
    }

    public final int getWeight() {
        return this.weight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        
        // The save count is recorded before the padding translation, so `restoreToCount` undoes
        // the translation even if drawing code adds further saves.
        int checkpoint = canvas.getSaveCount();
        canvas.save();
        canvas.translate(getPaddingStart(), getPaddingTop());
        
        // Two handle radii are removed from the width so the full circle fits at both ends of the
        // track.
        int trackWidth = getWidth() - handleRadius * 2 - getPaddingStart() - getPaddingEnd();
        float startY = getHeight() / 2f;
        float endY = getHeight() / 2f;
        // Pixels per unit across a span that always includes zero. Example: min -100, max 100 and
        // trackWidth 400 give a span of 200 and a step of 2 px.
        float stepWidth = trackWidth / (float)(RangesKt.coerceAtLeast(maxValue, 0) - RangesKt.coerceAtMost(minValue, 0));

        // Draw the background
        canvas.drawLine(handleRadius, startY, handleRadius + trackWidth, endY, backgroundPaint);
        
        int bound = RangesKt.coerceAtLeast(maxValue, 0) - RangesKt.coerceAtMost(minValue, 0);
        // The foreground starts at the position of zero when the range reaches below it
        float foregroundStart = handleRadius;
        // bound exceeds maxValue exactly when the range reaches below zero. With -100..100, bound
        // is 200 and the start shifts by 2 × (200 − 100) = 200 px, which is zero's position. With
        // a range of 0..100, there is no shift.
        if (bound > maxValue) {
            foregroundStart += stepWidth * (bound - maxValue);
        }

        // Draw the foreground
        float handleX = stepWidth * value + foregroundStart;
        // The handle sits `value` steps from zero's position. In the example, value 50 gives
        // handleX = radius + 300 and value -50 gives radius + 100, so the filled line runs left
        // from zero.
        canvas.drawLine(foregroundStart, startY, handleX, endY, foregroundPaint);
        
        // Draw the handle
        canvas.drawCircle(handleX, endY, handleRadius, handlePaint);
        
        canvas.restoreToCount(checkpoint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // This repeats onDraw's geometry, so taps land where the handle is drawn.
            int trackWidth = getWidth() - handleRadius * 2 - getPaddingStart() - getPaddingEnd();
            float stepWidth = (float)trackWidth / (float)(RangesKt.coerceAtLeast(maxValue, 0) - RangesKt.coerceAtMost(minValue, 0));
            // paddingStart is added here because touch x is in view coordinates, while onDraw
            // draws on a canvas already shifted by the padding.
            float foregroundStart = handleRadius + getPaddingStart();
            int bound = RangesKt.coerceAtLeast(maxValue, 0) - RangesKt.coerceAtMost(minValue, 0);
            if (bound > maxValue) {
                foregroundStart += stepWidth * (bound - maxValue);
            }

            // The cast truncates toward zero, so with a 2 px step a touch 1 px left of zero gives
            // -0.5, which becomes 0 rather than -1. Positions past either end clamp to minValue or
            // maxValue.
            int newValue = RangesKt.coerceIn(
                    (int)((event.getX() - foregroundStart) / stepWidth), minValue, maxValue);
            // True even when the value is unchanged: returning false on ACTION_DOWN would stop
            // further events of that gesture reaching this view.
            if (newValue != value) {
                // `setValue` already reports `onValueChanged`; `onTrackingChanged` then reports
                // the same value as part of the drag.
                setValue(newValue);
                tracking = true;
                CustomSeekBar.ValueChangeListener listenerValue = onChangeListener;
                if (listenerValue != null) {
                    listenerValue.onTrackingChanged(value);
                }
                return true;
            }
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // A tap or drag that never changed the value ends without `onTrackingStopped`.
            if (tracking) {
                CustomSeekBar.ValueChangeListener listener = onChangeListener;
                if (listener != null) {
                    listener.onTrackingStopped(value);
                }
            }
            tracking = false;
            return true;
        }
        // Any other action ends tracking and is left to the default View handling.
        tracking = false;
        return super.onTouchEvent(event);
    }

    public final void setForegroundColor(int value) {
        foregroundColor = value;
        foregroundPaint.setColor(value);
        invalidate();
    }

    public final void setHandleColor(int value) {
        handleColor = value;
        handlePaint.setColor(value);
        invalidate();
    }

    /**
     * Only repaints; the track width and handle position are recomputed from the new radius on the
     * next draw.
     */
    public final void setHandleRadius(int value) {
        handleRadius = value;
        invalidate();
    }

    public final void setMaxValue(int i) {
        maxValue = i;
        invalidate();
    }

    public final void setMinValue(int i) {
        minValue = i;
        invalidate();
    }

    public final void setOnChangeListener(ValueChangeListener valueChangeListener) {
        onChangeListener = valueChangeListener;
    }

    public final void setSeekbarBackgroundColor(int value) {
        seekbarBackgroundColor = value;
        backgroundPaint.setColor(value);
        invalidate();
    }

    /**
     * No clamping is done here, and `onValueChanged` fires even when the value is unchanged; both
     * touch handling and `SeekbarLayout` use this path.
     */
    public final void setValue(int i) {
        value = i;
        invalidate();
        CustomSeekBar.ValueChangeListener listener = onChangeListener;
        if (onChangeListener != null) {
            listener.onValueChanged(value);
        }
    }

    /**
     * Both line paints get the new stroke width; the handle is unaffected because it is drawn with
     * its radius.
     */
    public final void setWeight(int value) {
        weight = value;
        backgroundPaint.setStrokeWidth(value);
        foregroundPaint.setStrokeWidth(weight);
        invalidate();
    }

    /**
     * A single listener receives all three events; setting a new one replaces the previous one.
     */
    public interface ValueChangeListener {
        void onValueChanged(int newValue);

        void onTrackingChanged(int newValue);

        void onTrackingStopped(int newValue);
    }
}
