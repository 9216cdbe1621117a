/*
 * Draws a track, an optional zero tick and a thumb at value, and turns every touch event into a
 * value taken from the touch x. min and max are floats while value is a whole number, and setValue
 * clamps into the range before truncating. Listeners get onValueDragged for down and move events,
 * and onValueDragEnd followed by onValueChanged when the finger lifts or the gesture is cancelled.
 */
package com.norravo.common.viewlib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal slider between min and max, with a mark at zero: dragging reports each value, lifting
 * the finger reports the final one as changed.
 */
public class FocalSeekbarView extends View {
    public interface OnChangeListener {
        void onValueChanged(int value);

        void onValueDragged(int value);

        void onValueDragEnd(int value);
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float min = 0f;
    private float max = 100f;
    private int value;
    private OnChangeListener listener;

    public FocalSeekbarView(Context context) {
        this(context, null);
    }

    public FocalSeekbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(2 * density);
        thumbPaint.setColor(Color.WHITE);
    }

    public void setMin(float min) {
        this.min = min;
        invalidate();
    }

    public void setMax(float max) {
        this.max = max;
        invalidate();
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = (int) Math.max(min, Math.min(max, value));
        invalidate();
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }

    private float xOf(float v) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        // Maps a value to x across the padded width; when max does not exceed min, every value
        // sits at the left padding instead of dividing by zero.
        return getPaddingLeft() + (max > min ? (v - min) / (max - min) : 0f) * w;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        if (w <= 0) {
            return false;
        }
        // Example: with min -50 and max 50, a touch a quarter along the track gives -50 + 0.25 *
        // 100 = -25; touches beyond the ends clamp to min or max.
        float fraction = Math.max(0f, Math.min(1f, (event.getX() - getPaddingLeft()) / w));
        setValue(Math.round(min + fraction * (max - min)));
        if (listener != null) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                listener.onValueDragEnd(value);
                listener.onValueChanged(value);
            } else {
                listener.onValueDragged(value);
            }
        }
        // Claiming every event, the down included, keeps the following move and up events coming
        // to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        canvas.drawLine(getPaddingLeft(), cy, getWidth() - getPaddingRight(), cy, linePaint);
        // The zero tick, half the view height tall, is drawn only when the range spans zero.
        if (min < 0 && max > 0) {
            float zero = xOf(0f);
            canvas.drawLine(zero, cy - cy / 2, zero, cy + cy / 2, linePaint);
        }
        canvas.drawCircle(xOf(value), cy, Math.min(cy, 12 * getResources().getDisplayMetrics().density), thumbPaint);
    }
}
