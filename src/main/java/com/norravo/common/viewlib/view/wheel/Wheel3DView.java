/*
 * Replaces WheelView's flat row drawing so the entries lie on a turning cylinder.
 */
package com.norravo.common.viewlib.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * Wheel drawn as a turning cylinder: entries away from the centre row move closer together, shrink
 * and fade.
 */
public class Wheel3DView extends WheelView {
    public Wheel3DView(Context context) {
        super(context);
    }

    public Wheel3DView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawItem(Canvas canvas, CharSequence text, float distance, float x, float centerY,
            float textOffset) {
        // Half a turn spans visibleItems + 1 rows, so with 5 visible rows each row is 30 degrees
        // and entries 3 or more rows away are not drawn.
        double angle = distance * Math.PI / (visibleItems + 1);
        if (Math.abs(angle) >= Math.PI / 2) {
            return;
        }
        // With this radius, rows near the centre sit about one itemHeight apart, as on the flat
        // wheel.
        float radius = itemHeight * (visibleItems + 1) / (float) Math.PI;
        float y = centerY + (float) Math.sin(angle) * radius;
        float scale = (float) Math.cos(angle);
        int alpha = textPaint.getAlpha();
        // The shared paint's alpha is restored afterwards, so the next entry starts from the same
        // alpha.
        textPaint.setAlpha((int) (255 * scale));
        canvas.save();
        canvas.scale(1f, scale, x, y);
        canvas.drawText(text, 0, text.length(), x, y - textOffset, textPaint);
        canvas.restore();
        textPaint.setAlpha(alpha);
    }
}
