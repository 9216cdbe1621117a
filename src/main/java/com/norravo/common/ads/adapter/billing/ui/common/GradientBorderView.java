/*
 * A LinearLayout that draws a rounded rectangle with 24dp corners as its background, filled and
 * outlined with horizontal two-stop gradients picked by isSelected(). The colors are fixed in
 * code, except the unselected stroke, which the constructor builds from the border_stroke color
 * resource. onDraw rebuilds both shaders from the current width on every pass, so selection
 * changes show on the next redraw. colorStroke holds that same resource color and is reachable
 * through its getter and setter.
 */
package com.norravo.common.ads.adapter.billing.ui.common;

import com.android.launcher3.R;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

public final class GradientBorderView extends LinearLayout {
    private final float cornerRadius;
    private final Paint fillPaint;
    private final Paint strokePaint;
    private int colorStroke;
    private int[] fillSelectedColors = {Color.parseColor("#1AFF2600"), Color.parseColor("#1AFF8228")};
    private int[] fillUnselectedColors = {Color.parseColor("#0DFFFFFF"), Color.parseColor("#0DFFFFFF")};
    private int[] strokeSelectedColors = {Color.parseColor("#FF8228"), Color.parseColor("#FF2600")};
    /**
     * This is set in the constructor because it needs a Context to resolve the color resource.
     */
    private int[] strokeUnselectedColors;

    public final int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * The gradient spans from x = width back to x = 0, so the first color is at the right edge.
     */
    private final LinearGradient fillGradient(float width) {
        return new LinearGradient(width, 0f, 0f, 0f,
                isSelected() ? fillSelectedColors : fillUnselectedColors,
                new float[]{0f, 1f},
                Shader.TileMode.CLAMP);
    }

    private final LinearGradient strokeGradient(float width) {
        return new LinearGradient(width, 0f, 0f, 0f,
                isSelected() ? strokeSelectedColors : strokeUnselectedColors,
                new float[]{0f, 1f},
                Shader.TileMode.CLAMP);
    }

    private final RectF makeRect(float left, float top, float right, float bottom) {
        return new RectF(left, top, right, bottom);
    }

    public final int getColorStroke() {
        return colorStroke;
    }

    public final void setColorStroke(int value) {
        this.colorStroke = value;
    }

    public GradientBorderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        int strokeColor = ContextCompat.getColor(context, R.color.border_stroke);
        colorStroke = strokeColor;
        // Two copies of one color give a flat, single-color stroke when the view is unselected.
        strokeUnselectedColors = new int[]{strokeColor, strokeColor};

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2.0f);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        cornerRadius = dpToPx(24);
        // LinearLayout skips onDraw unless this flag is cleared.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The offset is read from the paint (2 / 2 = 1px) so the stroke stays inside the view
        // edges.
        final float offset = strokePaint.getStrokeWidth() / 2;
        final RectF rect = makeRect(offset, offset, getWidth() - offset, getHeight() - offset);
        strokePaint.setShader(strokeGradient(getWidth()));
        fillPaint.setShader(fillGradient(getWidth()));
        // The fill is painted before the stroke so the outline covers the fill's edge.
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, strokePaint);
    }
}
