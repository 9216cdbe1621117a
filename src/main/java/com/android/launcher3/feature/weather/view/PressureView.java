/*
 * Draws a pressure dial with 53 faint ticks on an arc around the view's center, H and L labels, an
 * hPa caption, the value as a whole number, and a needle whose angle comes from the value. setData
 * stores the value and invalidates, and all drawing happens in onDraw. onDraw reuses one paint,
 * setting its style, shader, color, stroke width, caps, size and typeface as each part needs.
 */
package com.android.launcher3.feature.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.android.launcher3.R;

public class PressureView extends View {

    /**
     * The last pressure value. It is drawn truncated toward zero, so 1013.7 shows as 1013.
     */
    private float data;
    public final Paint pressPaint;
    public final Path circlePath;
    public Rect textRect;

    public PressureView(Context context) {
        super(context);
        pressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pressPaint.setTextAlign(Paint.Align.CENTER);
        circlePath = new Path();
    }

    public void setData(float data) {
        this.data = data;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The factor comes from a dimension resource read as a float. It is multiplied by the
        // screen width, not the view width.
        float fontSize = ResourcesCompat.getFloat(getResources(), R.dimen.textSize_14);
        // All sizes scale from this value. For example, width 1080 with a factor of 1 gives unit =
        // 1080 / 35 ≈ 30.9 px.
        float wScale = getResources().getDisplayMetrics().widthPixels * fontSize;
        pressPaint.setStyle(Style.FILL);
        pressPaint.setShader(null);
        pressPaint.setColor(Color.parseColor("#30ffffff"));
        pressPaint.setStrokeWidth(1.2f * wScale / 200f);
        pressPaint.setStrokeCap(Paint.Cap.BUTT);
        pressPaint.setStrokeJoin(Paint.Join.MITER);
        canvas.save();
        // The arc starts at -135 and each of the 53 steps adds 5 before drawing, so the ticks sit
        // at -130, -125 and so on up to 130 degrees from the top. Each tick is a radial stroke
        // from unit to 2 * unit below the top edge.
        canvas.rotate(-135f, (float) getWidth() / 2f, (float) getHeight() / 2f);
        float unit = wScale / 35f;
        for (int j = 0; j < 53; ++j) {
            canvas.rotate(5f, (float) getWidth() / 2f, (float) getHeight() / 2f);
            canvas.drawLine(getWidth() / 2f, unit, getWidth() / 2f, unit * 2f, pressPaint);
        }
        canvas.restore();
        pressPaint.setTextSize(3.7f * wScale / 100f);
        pressPaint.setColor(Color.WHITE);
        pressPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        canvas.drawText("H", getWidth() / 4f + unit / 2f, getHeight() - unit, pressPaint);
        canvas.drawText("L", getWidth() * 3f / 4f - unit / 2f, getHeight() - unit, pressPaint);
        canvas.drawText("hPa", getWidth() / 2f, (getHeight() * 3f / 4f) - 4f * unit / 5f, pressPaint);
        pressPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        pressPaint.setTextSize(5.5f * wScale / 100f);
        canvas.drawText((int) this.data + "", getWidth() / 2f, getHeight() / 2f + unit / 2f, pressPaint);
        pressPaint.setStrokeWidth(2.2f * wScale / 200f);
        pressPaint.setStrokeCap(Paint.Cap.ROUND);
        pressPaint.setStrokeJoin(Paint.Join.ROUND);
        // Built once on the first draw from that draw's width and unit, and kept afterward even if
        // the view resizes.
        if (textRect == null) {
            int w = (int) (wScale / 20f);
            float t = unit * 3f;
            textRect = new Rect((getWidth() - w) / 2, (int) t, (getWidth() + w) / 2, (int) (t + w));
        }
        canvas.save();
        // Maps the value to an angle from the top, so 100 gives 90, pointing right. The angle is
        // clamped to -130 for values at or below about 2.2, and to 260 for values at or above
        // about 175.6.
        float d = this.data * 2.25f - 135f;
        if (d <= -130f) d = -130f;
        if (d >= 260f) d = 260f;
        canvas.rotate(d, (float) getWidth() / 2f, (float) getHeight() / 2f);
        // The needle runs from two thirds of a unit to 2⅓ units below the top edge, overlapping
        // the tick band, with the round caps set just above.
        canvas.drawLine(getWidth() / 2f, unit * 2f / 3f, getWidth() / 2f, unit * 2f + unit / 3f, pressPaint);
        pressPaint.setStyle(Style.STROKE);
        pressPaint.setStrokeWidth(unit);
        pressPaint.setStrokeCap(Paint.Cap.BUTT);
        pressPaint.setStrokeJoin(Paint.Join.MITER);
        canvas.restore();
    }
}
