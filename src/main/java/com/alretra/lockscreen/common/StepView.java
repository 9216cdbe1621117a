/*
 * Draws a row of step dots, fills the first currentStep of them and joins each filled dot toward
 * the next slot with a line, then reports when every step is filled. stepCount and the dot spacing
 * come from styled attributes, with a dimension resource as the fallback spacing. Circle size
 * comes from the height cached in onLayout. Callers advance with nextStep and clear with reset,
 * and when the count reaches stepCount the CheckPassListener fires.
 */
package com.alretra.lockscreen.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcherios.Styleable;

public class StepView extends View {
    private int stepCount;
    private int currentStep;
    private int dotSpacing;
    private int dotRadius;
    private Paint inactivePaint;
    private Paint activePaint;
    private Paint connectorPaint;
    private int viewHeight;
    private CheckPassListener checkPassListener;

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A spacing of 0 means unset, so a missing or zero attribute falls back to
        // padding_dot_view. Without attrs, stepCount also stays 0 and nothing is drawn until
        // setStepCount is called.
        dotSpacing = 0;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, Styleable.STEP_VIEW);
            // 4 steps when the attribute is absent.
            stepCount = a.getInt(1, 4);
            dotSpacing =
                    a.getDimensionPixelOffset(
                            2, 0);
        }

        if (dotSpacing == 0) {
            dotSpacing = context.getResources().getDimensionPixelOffset(R.dimen.padding_dot_view);
        }

        // This value serves as the stroke width of the inactive outlines and, tripled, of the
        // connectors. The circle radius itself is derived from the view height in onDraw.
        dotRadius = context.getResources().getDimensionPixelOffset(R.dimen.dot_pass_view_radius);
        currentStep = 0;

        initPaints();
    }

    private void initPaints() {
        inactivePaint = new Paint();
        inactivePaint.setColor(Color.GRAY);
        inactivePaint.setAntiAlias(true);
        inactivePaint.setStrokeJoin(Paint.Join.ROUND);
        inactivePaint.setStrokeCap(Paint.Cap.ROUND);
        inactivePaint.setStrokeWidth(dotRadius);
        inactivePaint.setStyle(Paint.Style.STROKE);

        activePaint = new Paint();
        activePaint.setColor(Color.parseColor("#1E90FF"));
        activePaint.setAntiAlias(true);
        activePaint.setStyle(Paint.Style.FILL);

        connectorPaint = new Paint();
        connectorPaint.setColor(Color.parseColor("#1E90FF"));
        connectorPaint.setAntiAlias(true);
        connectorPaint.setStrokeJoin(Paint.Join.ROUND);
        connectorPaint.setStrokeCap(Paint.Cap.ROUND);
        connectorPaint.setStrokeWidth(dotRadius * 3);
        connectorPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Changing the count always clears progress back to step 0.
     */
    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
        reset();
        invalidate();
    }

    public void nextStep() {
        // Progress is capped at stepCount. Calls after the last step keep currentStep there and
        // notify the listener again each time. With stepCount 0, the first call notifies at once.
        if (currentStep < stepCount) {
            currentStep++;
        }
        invalidate();
        if (currentStep == stepCount && checkPassListener != null) {
            checkPassListener.onCheckPassed();
        }
    }

    public void reset() {
        currentStep = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Each dot takes a slot viewHeight wide plus dotSpacing. For example, with viewHeight 60,
        // dotRadius 4 and dotSpacing 10, the radius is 28, so the 4-pixel outline stays inside the
        // 60 pixels, and the centres are at 40, 110 and 180.
        int radius = (viewHeight - dotRadius) / 2;
        int startX = dotSpacing;
        int startY = viewHeight / 2;
        for (int i = 0; i < stepCount; i++) {
            int cx = startX + i * (viewHeight + dotSpacing) + viewHeight / 2;
            int cy = startY;

            if (i < currentStep) {
                canvas.drawCircle(cx, cy, radius, activePaint);
                // The connector runs dotSpacing pixels right from the filled dot's edge, even when
                // the next dot is still inactive. None is drawn after the last dot.
                if (i < stepCount - 1) {
                    int startXLine = cx + radius;
                    int endXLine = cx + radius + dotSpacing;
                    canvas.drawLine(startXLine, cy, endXLine, cy, connectorPaint);
                }
            } else {
                canvas.drawCircle(cx, cy, radius, inactivePaint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only the height is cached; all of the onDraw geometry is derived from it and the width
        // is never read.
        viewHeight = getHeight();
    }

    public void setCheckPassListener(CheckPassListener checkPassListener) {
        this.checkPassListener = checkPassListener;
    }

    /** Callbacks */
    public interface CheckPassListener {
        void onCheckPassed();
    }
}
