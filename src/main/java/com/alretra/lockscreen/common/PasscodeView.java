/*
 * Draws a centered row of passcode dots, filled for digits entered and outlined for the rest, and
 * reports when the row is full. Callers drive it through addDot, removeDot and clearDots, which
 * change enteredCount and redraw; setPasscodeLength changes the row size and clears it. onLayout
 * caches the view size that onDraw uses for all geometry, and the CheckPassListener is called from
 * addDot once enteredCount reaches passcodeLength.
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

public class PasscodeView extends View {

    private int dotRadius;
    private int dotPadding;
    private Paint fillPaint;
    private Paint strokePaint;
    private int viewWidth;
    private int viewHeight;
    private int dotColor = Color.BLACK;

    private int enteredCount;
    private int passcodeLength;


    public PasscodeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        dotPadding = 0;

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.PasscodeView);
            // Style indexes: 1 is the dot count (default 4), 0 a theme where 1 means white dots, 2
            // the gap between dots. Without attributes passcodeLength stays 0 and nothing is drawn
            // until setPasscodeLength is called.
            passcodeLength = typedArray.getInt(1, 4);
            int customTheme = typedArray.getInt(0, 0);
            dotColor = customTheme == 1 ? Color.WHITE : Color.BLACK;
            dotPadding = typedArray.getDimensionPixelOffset(2, 0);
        }

        // Fall back to the default padding when none was set in the layout
        if (dotPadding == 0) {
            dotPadding = (int) (context.getResources().getDimensionPixelOffset(R.dimen.padding_dot_view));
        }
        // This value is used as the outline stroke width and subtracted from the slot to get the
        // circle radius, not drawn as a radius itself.
        dotRadius = (int) (context.getResources().getDimensionPixelOffset(R.dimen.dot_pass_view_radius));
        enteredCount = 0;
        initPaints();
    }

    private void initPaints() {
        strokePaint = new Paint();
        strokePaint.setColor(dotColor);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(dotRadius);
        strokePaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint();
        fillPaint.setColor(dotColor);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    public void setPasscodeLength(int passcodeLength) {
        this.passcodeLength = passcodeLength;
        clearDots();
        invalidate();
    }

    public void addDot() {
        // The count is capped at passcodeLength, so extra presses leave it unchanged.
        if (enteredCount < passcodeLength) {
            enteredCount++;
        }
        invalidate();
        // The check runs on every call, so each addDot made while the row is already full fires
        // the listener again.
        if (enteredCount == passcodeLength && checkPassListener != null) {
            checkPassListener.onPasscodeComplete();
        }
    }

    public void removeDot() {
        if (enteredCount > 0) {
            enteredCount--;
        }
        invalidate();
    }

    public void clearDots() {
        enteredCount = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Dots are laid out in a horizontally centered row, each one view-height wide;
        // entered digits are filled, the rest are drawn as outlines
        int paddingView = (viewHeight - dotRadius) / 2;
        int allDotWidth = viewHeight * passcodeLength + (passcodeLength - 1) * dotPadding;
        // Example with 4 dots, height 40, gap 10 and width 300: total 160+30=190, left margin 55,
        // centers at 75, 125, 175, 225.
        int paddingLeft = (viewWidth - allDotWidth) / 2;

        for (int i = 0; i < passcodeLength; i++) {
            int cx = paddingLeft + i * (viewHeight + dotPadding) + viewHeight / 2;
            canvas.drawCircle(cx, viewHeight / 2, paddingView, i < enteredCount ? fillPaint : strokePaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // onDraw uses these cached sizes, so it draws with zero size until the first layout has
        // run.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    private CheckPassListener checkPassListener;

    public void setCheckPassListener(CheckPassListener checkPassListener) {
        this.checkPassListener = checkPassListener;
    }

    public interface CheckPassListener {
        void onPasscodeComplete();
    }
}
