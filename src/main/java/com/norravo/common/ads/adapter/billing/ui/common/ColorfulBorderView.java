/*
 * A LinearLayout that paints its own background as a rounded pill, filled and outlined with
 * horizontal two-stop gradients. The colors depend on isSelected(). The constructor sets up both
 * paints and then lets XML color arrays replace the default gradients. onDraw rebuilds both
 * shaders from the current width and selection state on every pass, so a change to the selected
 * state shows on the next redraw. The child layout itself is left to LinearLayout.
 */
package com.norravo.common.ads.adapter.billing.ui.common;

import com.android.launcher3.R;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public final class ColorfulBorderView extends LinearLayout {

    /**
     * The stroke width is in raw pixels, not dp. onDraw insets the shape by half of this value.
     */
    private final float strokeWidth = 2.0f;
    /**
     * Field initializers run before the constructor body, which works because dpToPx reads only
     * system metrics. Canvas scales oversized radii down, so on any view shorter than 200dp the
     * ends are fully round.
     */
    private final float cornerRadius = dpToPx(100);
    private final Paint fillPaint;
    private final Paint strokePaint;

    /**
     * These defaults stay in use unless readAttributes finds an XML array with at least two colors
     * for the same slot.
     */
    private int[] fillSelectedColors = new int[]{Color.parseColor("#1AFF2600"), Color.parseColor("#1AFF8228")};
    private int[] fillUnselectedColors = new int[]{Color.parseColor("#FF8228"), Color.parseColor("#FF2600")};
    private int[] strokeSelectedColors = new int[]{Color.parseColor("#FF8228"), Color.parseColor("#FF2600")};
    private int[] strokeUnselectedColors = new int[]{Color.parseColor("#33FFFFFF"), Color.parseColor("#FFFFFF")};

    /**
     * The gradient runs from x = width to x = 0, so colors[0] sits at the right edge and colors[1]
     * at the left. CLAMP repeats the edge colors outside that span.
     */
    private final LinearGradient fillGradient(float width) {
        return new LinearGradient(
                width,
                0f,
                0f,
                0f,
                isSelected() ? fillSelectedColors : fillUnselectedColors,
                new float[]{0f, 1f},
                Shader.TileMode.CLAMP
        );
    }

    private final LinearGradient strokeGradient(float width) {
        return new LinearGradient(
                width,
                0f,
                0f,
                0f,
                isSelected() ? strokeSelectedColors : strokeUnselectedColors,
                new float[]{0f, 1f},
                Shader.TileMode.CLAMP
        );
    }

    private final RectF makeRect(float left, float top, float right, float bottom) {
        return new RectF(left, top, right, bottom);
    }

    // Replaces the default gradients with color arrays from XML when they hold at least two colors.
    private final void readAttributes(AttributeSet attributeSet) {
        Context context = getContext();
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attributeSet,
                R.styleable.ColorfulBorderButton,
                0, 0);
        try {
            final int STROKE_SELECTED = R.styleable.ColorfulBorderButton_strokeSelectedGradientColors;
            final int FILL_SELECTED = R.styleable.ColorfulBorderButton_fillSelectedGradientColors;
            final int FILL_UNSELECTED = R.styleable.ColorfulBorderButton_fillUnselectedGradientColors;
            final int STROKE_UNSELECTED = R.styleable.ColorfulBorderButton_strokeUnselectedGradientColors;

            // A resource id of 0 means the attribute was not set in XML, and the default array is
            // kept.
            int strokeSelectedGradientColors = typedArray.getResourceId(STROKE_SELECTED, 0);
            int fillSelectedGradientColors = typedArray.getResourceId(FILL_SELECTED, 0);
            int fillUnselectedGradientColors = typedArray.getResourceId(FILL_UNSELECTED, 0);
            int strokeUnselectedGradientColors = typedArray.getResourceId(STROKE_UNSELECTED, 0);
            if (fillSelectedGradientColors != 0) {
                int[] gradientColors = getContext().getResources().getIntArray(fillSelectedGradientColors);
                // Arrays with fewer than two entries are ignored, because a gradient needs two
                // stops.
                if (gradientColors.length >= 2) {
                    fillSelectedColors = gradientColors;
                }
            }
            if (fillUnselectedGradientColors != 0) {
                int[] gradientColors = getContext().getResources().getIntArray(fillUnselectedGradientColors);
                if (gradientColors.length >= 2) {
                    fillUnselectedColors = gradientColors;
                }
            }
            if (strokeSelectedGradientColors != 0) {
                int[] gradientColors = getContext().getResources().getIntArray(strokeSelectedGradientColors);
                if (gradientColors.length >= 2) {
                    strokeSelectedColors = gradientColors;
                }
            }
            if (strokeUnselectedGradientColors != 0) {
                int[] gradientColors = getContext().getResources().getIntArray(strokeUnselectedGradientColors);
                if (gradientColors.length >= 2) {
                    strokeUnselectedColors = gradientColors;
                }
            }
        } finally {
            // The TypedArray is recycled in finally, so it is released even if reading an array
            // throws.
            typedArray.recycle();
        }
    }

    /**
     * Uses the system display density rather than this view's context, and truncates. At density
     * 2.75, dpToPx(100) = 275.
     */
    public final int dpToPx(int dp) {
        return (int)(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public ColorfulBorderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);

        // Both paints are created before readAttributes runs, and onDraw later assigns their
        // shaders.
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        // LinearLayout does not call onDraw by default, so without this line neither the fill nor
        // the border would appear.
        setWillNotDraw(false);

        readAttributes(attributeSet);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With a 2px stroke, offset = 1. On a 300×120 view the rect is (1, 1, 299, 119), which
        // keeps the whole stroke inside the view bounds.
        final float offset = strokeWidth / 2;

        final RectF rect = makeRect(
                offset,
                offset,
                getWidth()-offset,
                getHeight()-offset
        );

        // New shader objects are built on every draw, so they always follow the current width and
        // selection.
        strokePaint.setShader(strokeGradient(getWidth()));
        fillPaint.setShader(fillGradient(getWidth()));
        // The fill is drawn first so the stroke lands on top of its edge.
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, strokePaint);

    }
}
