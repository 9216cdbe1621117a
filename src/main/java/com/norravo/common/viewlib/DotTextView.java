/*
 * Text label that paints a red dot over its normal text drawing, switched on and off by showDot.
 */
package com.norravo.common.viewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * A settings row label that can mark itself with a small red dot at its end, e.g. for a feature
 * the user has not opened yet.
 */
public class DotTextView extends TextViewCustomFont {
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean dotShown;

    public DotTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.RED);
    }

    public void showDot(boolean show) {
        // Redraws only when the flag actually changes.
        if (dotShown != show) {
            dotShown = show;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dotShown) {
            // The radius is 4 dp; the dot's right edge sits at the end padding and its centre at
            // half the view height.
            float radius = 4 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getWidth() - getPaddingEnd() - radius, getHeight() / 2f, radius, dotPaint);
        }
    }
}
