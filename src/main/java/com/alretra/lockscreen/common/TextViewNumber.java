/*
 * Draws a number string with a smaller label beneath it, both centred and sized from the view's
 * smaller side, and on click reports the number string to a listener. Text, fonts, colour and the
 * animate flag all come from TEXT_VIEW_NUMBER attributes, read in the constructor by separate
 * helpers, so the final fields stay fixed after inflation. When the animate flag is set, a
 * visibility change scales the view in after a delay that depends on the digit, or scales it out.
 */
package com.alretra.lockscreen.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.alretra.launcherios.Styleable;
import com.alretra.launcherios.util.font.FontManager;

public class TextViewNumber extends View implements View.OnClickListener {
    /**
     * The number string is also parsed as an integer in onVisibilityChanged whenever animation is
     * on.
     */
    private final String number;
    private final String label;
    private final Paint numberPaint;
    private final Paint labelPaint;
    private final Typeface numberTypeface;
    private final Typeface labelTypeface;
    /**
     * Only black or white is possible; see readTextColor.
     */
    private final int textColor;
    private boolean animateOnVisibility;
    private int measuredWidth;
    private int measuredHeight;
    private OnNumberClickListener numberClickListener;

    public TextViewNumber(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        number = readNumber(context, attrs);
        label = readLabel(context, attrs);
        numberTypeface = readNumberTypeface(context, attrs);
        labelTypeface = readLabelTypeface(context, attrs);
        textColor = readTextColor(context, attrs);
        animateOnVisibility = isAnimated(context, attrs);

        numberPaint = new Paint();
        numberPaint.setColor(textColor);
        numberPaint.setAntiAlias(true);
        numberPaint.setFakeBoldText(true);
        numberPaint.setStyle(Paint.Style.FILL);
        numberPaint.setTypeface(numberTypeface);
        numberPaint.setTextAlign(Paint.Align.CENTER);

        labelPaint = new Paint();
        labelPaint.setColor(textColor);
        labelPaint.setAntiAlias(true);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTypeface(labelTypeface);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        // The view listens to its own clicks, and onClick forwards the stored number string.
        setOnClickListener(this);
    }

    private boolean isAnimated(Context context, AttributeSet attrs) {
        boolean check = false;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, Styleable.TEXT_VIEW_NUMBER);
            // Attribute index 2, false when absent or when there are no attrs.
            check = a.getBoolean(2, false);
        }

        return check;
    }

    private int readTextColor(Context context, AttributeSet attrs) {
        int textColor = Color.BLACK;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, Styleable.TEXT_VIEW_NUMBER);
            // Type 1 gives white. Type 0 or any other value leaves the starting black.
            int textColorType = a.getInt(3, 0);
            switch (textColorType) {
                case 0:
                    textColor = Color.BLACK;
                    break;
                case 1:
                    textColor = Color.WHITE;
                    break;
            }
        }
        return textColor;
    }

    private Typeface readNumberTypeface(Context context, AttributeSet attrs) {
        Typeface tf;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, Styleable.TEXT_VIEW_NUMBER);
            // Codes 0 to 3 select the regular, light, ultralight and display faces, and any other
            // code gives medium. This differs from TextViewLockScreen, where an unknown code gives
            // regular. Without attrs the regular face is used.
            int typeface =
                    a.getInt(4, 0);
            switch (typeface) {
                case 0:
                    tf = FontManager.getInstance().loadTypeface(context.getAssets(), "fonts/SFRegular.otf");
                    break;
                case 1:
                    tf = FontManager.getInstance().loadTypeface(context.getAssets(), "fonts/SFProTextLight.otf");
                    break;
                case 2:
                    tf = FontManager.getInstance().loadTypeface(context.getAssets(), "fonts/SFProTextUltralight.otf");
                    break;
                case 3:
                    tf = FontManager.getInstance().loadTypeface(context.getAssets(), "fonts/SFProDisplay.otf");
                    break;
                default:
                    tf = FontManager.getInstance().loadTypeface(context.getAssets(), "fonts/SFProTextMedium.otf");
            }
        } else {
            tf = FontManager.getInstance().loadTypeface(context.getAssets(), "fonts/SFRegular.otf");
        }
        return tf;
    }

    private Typeface readLabelTypeface(Context context, AttributeSet attrs) {
        Typeface tf;
        if (attrs != null) {
            // The label font uses the same mapping as the number font, but reads attribute index
            // 5.
            TypedArray a = context.obtainStyledAttributes(attrs, Styleable.TEXT_VIEW_NUMBER);
            int typeface =
                    a.getInt(5, 0);
            switch (typeface) {
                case 0:
                    tf = FontManager.getInstance().loadTypeface(context.getAssets(), "fonts/SFRegular.otf");
                    break;
                case 1:
                    tf = FontManager.getInstance().loadTypeface(context.getAssets(), "fonts/SFProTextLight.otf");
                    break;
                case 2:
                    tf = FontManager.getInstance().loadTypeface(context.getAssets(), "fonts/SFProTextUltralight.otf");
                    break;
                case 3:
                    tf = FontManager.getInstance().loadTypeface(context.getAssets(), "fonts/SFProDisplay.otf");
                    break;
                default:
                    tf = FontManager.getInstance().loadTypeface(context.getAssets(), "fonts/SFProTextMedium.otf");
            }
        } else {
            tf = FontManager.getInstance().loadTypeface(context.getAssets(), "fonts/SFRegular.otf");
        }
        return tf;
    }

    /**
     * attrs is passed through without a null check. getString returns null when the attribute is
     * not set.
     */
    private String readNumber(Context context, AttributeSet attrs) {
        String value = null;
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.TEXT_VIEW_NUMBER);
        value = a.getString(0);
        return value;
    }

    private String readLabel(Context context, AttributeSet attrs) {
        String value = null;
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.TEXT_VIEW_NUMBER);
        value = a.getString(1);
        return value;
    }

    /**
     * Shrinks the view to zero scale over 136 ms while accelerating. The start delay is reset to 0
     * because the view's single ViewPropertyAnimator keeps the delay left by show.
     */
    public void hide() {
        this
                .animate()
                .scaleX(0.0f)
                .scaleY(0.0f)
                .setDuration(136)
                .setStartDelay(0)
                .setInterpolator(new AccelerateInterpolator())
                .start();
    }

    /**
     * Grows the view back to full scale over 333 ms after insertionDelay, while decelerating.
     */
    public final void show(long insertionDelay) {
        this
                .animate()
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setDuration(333)
                .setStartDelay(insertionDelay)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }

    @Override
    public void onClick(View v) {
        if (numberClickListener != null) {
            numberClickListener.onNumberClick(number);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The sizes are re-read on every draw, so text follows any size change without extra
        // hooks.
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        super.onDraw(canvas);
        Rect mClip = new Rect();
        int saveCount;

        this.getClipBounds(mClip);
        saveCount = canvas.save();
        // Drawing is shifted by the top-left of the clip bounds, and restoreToCount undoes that
        // shift.
        canvas.translate(mClip.left, mClip.top);
        // Text sizes come from the smaller side. A 200 by 160 view gives a number size of 80 and a
        // label size of 20, using integer division.
        if (measuredWidth > measuredHeight) {
            numberPaint.setTextSize(measuredHeight / 2);
            labelPaint.setTextSize(measuredHeight / 8);
        } else {
            numberPaint.setTextSize(measuredWidth / 2);
            labelPaint.setTextSize(measuredWidth / 8);
        }

        // calculate overall height and offset
        int totalHeight =
                (int)
                        (((numberPaint.descent() + numberPaint.ascent()) / 2.0f)
                                + (labelPaint.descent() + labelPaint.ascent()));
        // Ascents are negative, so totalHeight is usually negative. For example, a number ascent
        // of -74 with descent 19 and a label ascent of -19 with descent 5 give -27.5 + -14, which
        // is -41 as an int. In a 160-pixel view the number baseline lands at 100 and the label
        // baseline at 121.
        canvas.drawText(number, measuredWidth / 2, (measuredHeight - totalHeight) / 2, numberPaint);
        canvas.drawText(label, measuredWidth / 2, measuredHeight / 2 - totalHeight, labelPaint);
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (animateOnVisibility) {
            if (visibility == VISIBLE) {
                // The number must parse as a decimal integer here, or parseInt throws. Delays run
                // 100 ms for 0, then 220, 330 and 440 ms for the rows 7-9, 4-6 and 1-3. Any other
                // integer returns without animating.
                int num = Integer.parseInt(number);
                long delay;
                switch (num) {
                    case 1:
                    case 2:
                    case 3:
                        delay = 440L;
                        break;
                    case 4:
                    case 5:
                    case 6:
                        delay = 330L;
                        break;
                    case 7:
                    case 8:
                    case 9:
                        delay = 220L;
                        break;
                    case 0:
                        delay = 100L;
                        break;
                    default:
                        return;
                }
                show(delay);
            } else {
                // Any non-visible state, including one caused by an ancestor's visibility change,
                // shrinks the view.
                hide();
            }
        }
    }

    /**
     * Holds only one listener; a later call replaces it, and null stops click reports.
     */
    public void setNumberTextViewClick(OnNumberClickListener numberClickListener) {
        this.numberClickListener = numberClickListener;
    }

    /** Callbacks */
    public interface OnNumberClickListener {
        void onNumberClick(String number);
    }
}
