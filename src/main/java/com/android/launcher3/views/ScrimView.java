/*
 * Fills the whole view with black whose alpha grows as progress falls, and exposes progress as an
 * animatable property.
 */
package com.android.launcher3.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Property;
import android.view.View;

/**
 * Dims what lies beneath an open panel: progress 0 is fully dimmed, 1 is clear.
 */
public class ScrimView extends View {
    /**
     * Lets an ObjectAnimator drive progress; set goes through setProgress, so each frame redraws.
     */
    public static final Property<ScrimView, Float> PROGRESS =
            new Property<ScrimView, Float>(Float.class, "progress") {
                @Override
                public Float get(ScrimView view) {
                    return view.mProgress;
                }

                @Override
                public void set(ScrimView view, Float value) {
                    view.setProgress(value);
                }
            };

    private static final int MAX_ALPHA = 0x99;
    private final int mColor = Color.BLACK;
    /**
     * Starts at 1, so a new scrim draws clear.
     */
    private float mProgress = 1f;

    public ScrimView(Context context) {
        super(context);
    }

    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Progress 0 gives alpha 0x99 (153), 0.5 gives round(76.5) = 77, and 1 gives 0.
        int alpha = Math.round((1f - mProgress) * MAX_ALPHA);
        canvas.drawColor(Color.argb(alpha, Color.red(mColor), Color.green(mColor), Color.blue(mColor)));
    }
}
