/*
 * Draws a round wind gauge: a ring of tick marks, the four compass letters, a faint central disc
 * holding the speed in km/h, and a needle turned by the wind direction with a small ring at one
 * end and an arrowhead at the other. setSpeedAndDirection stores both values and invalidates, so
 * onDraw repaints from them. Every size is a percentage of the screen width times the wg_size
 * resource float, not of the view's own size. One shared paint is recolored and restyled step by
 * step through onDraw, so the order of its drawing calls matters.
 */
package com.android.launcher3.feature.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.android.launcher3.R;

public class WindDirect extends View {
    /**
     * Last speed passed in, drawn truncated to a whole number.
     */
    private float speed;
    /**
     * Degrees clockwise from the top of the dial, applied to the needle with canvas.rotate.
     */
    private float direction;

    public final Paint drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Arrowhead outline, built on the first draw and reused on every later draw.
     */
    public Path drawPath;


    public WindDirect(Context context) {
        super(context);

        drawPaint.setColor(Color.WHITE);

        drawPaint.setStyle(Paint.Style.FILL);
        drawPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Draws one compass letter centered horizontally at marginTopDirection from the top edge,
     * turned angle degrees clockwise around the view center.
     */
    public final void drawDirectionLabel (Canvas canvas, String label, int angle, float marginTopDirection) {
        Rect bounds = new Rect();
        drawPaint.getTextBounds(label, 0, label.length(), bounds);

        // save and restore keep both rotations from carrying into the next label or the rest of
        // onDraw.
        canvas.save();

        // Move to the label's spot on the dial, then turn back so the text stays upright
        canvas.rotate(angle, getWidth() / 2f , getHeight() / 2f);
        canvas.rotate(-angle, getWidth() / 2f, marginTopDirection);

        // The baseline sits half the text height below marginTopDirection, so the glyphs straddle
        // that point vertically.
        canvas.drawText(label, getWidth() / 2f,
                (bounds.height() / 2f) + marginTopDirection, drawPaint);

        canvas.restore();
    }

    public void setSpeedAndDirection (float speed, float direction) {
        this.speed = speed;
        this.direction = direction;
        // invalidate schedules onDraw; without it the new values would only show on some later,
        // unrelated redraw.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float scale = ResourcesCompat.getFloat(getResources(), R.dimen.wg_size);
        // Example: a 1080 px wide screen and a wg_size of 0.5 give 540, so frameMargin, the tick
        // length, is 2.1% of that, about 11.3 px.
        float sizeWithScaleFactor = getResources().getDisplayMetrics().widthPixels * scale;
        float frameMargin = 2.1f * sizeWithScaleFactor / 100;


        // Tick marks every 2 degrees, thicker every 30 and brighter every 90
        for (int i = 0; i < 360; i +=2) {
            // Example: i = 60 gives a 4 px dim tick, i = 90 a 4 px bright one, i = 62 a 2 px dim
            // one; 180 ticks in all.
            float strokeWidth = i % 30 == 0 ? 4 : 2;
            if (i % 90 != 0) {
                drawPaint.setColor(Color.parseColor("#3affffff"));
            } else {
                drawPaint.setColor(Color.parseColor("#aaffffff"));
            }

            drawPaint.setStrokeWidth(strokeWidth);

            canvas.save();

            // Rotating about the center moves the vertical line at the top edge to angle i.
            canvas.rotate(i, getWidth() / 2f , getHeight() / 2f);
            canvas.drawLine(getWidth() / 2f, 0,
                    getWidth() / 2f, frameMargin, drawPaint);

            canvas.restore();
        }

        float marginTopDirection = 4.6f * sizeWithScaleFactor / 100;

        drawPaint.setColor(Color.parseColor("#aaffffff"));

        float textSize = 3.8f * sizeWithScaleFactor / 100;
        drawPaint.setTextSize(textSize);

        Typeface tf = Typeface.SANS_SERIF;

        // API 28 and newer get a weight-500 sans serif; older versions fall back to bold.
        drawPaint.setTypeface( Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ?
                Typeface.create(tf, 500, false) : Typeface.create(tf, Typeface.BOLD));

        // Positive canvas rotation is clockwise, so E lands on the right and W on the left.
        drawDirectionLabel(canvas, "N", 0, marginTopDirection);
        drawDirectionLabel(canvas, "E", 90, marginTopDirection);
        drawDirectionLabel(canvas, "S", 180, marginTopDirection);
        drawDirectionLabel(canvas, "W", 270, marginTopDirection);

        // 7.65% of the scaled size, about 41 px for a size of 540; the needle also stops at this
        // distance from the center.
        float radius = 15.3f * sizeWithScaleFactor / 200;
        drawPaint.setColor(Color.parseColor("#10ffffff"));
        canvas.drawCircle(getWidth() / 2f , getHeight() / 2f,
                radius, drawPaint);


        drawPaint.setColor(Color.WHITE);
        drawPaint.setTextSize(textSize);

        canvas.drawText("km/h", getWidth() / 2f, (getHeight() / 2f) + (3.5f * sizeWithScaleFactor / 100), drawPaint);


        drawPaint.setTypeface(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ?
                Typeface.create(tf, 600, false) : Typeface.create(tf, Typeface.BOLD));

        drawPaint.setTextSize(5.3f * sizeWithScaleFactor / 100);
        // The int cast drops the fraction, so 12.9 shows as 12; the number sits above the center
        // and km/h below it.
        canvas.drawText((int) speed + "", getWidth() / 2f, (getHeight() / 2f) - (1.1f * sizeWithScaleFactor / 100), drawPaint);

        float strokeWith = 0.5f * sizeWithScaleFactor / 100;

        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeWidth(strokeWith);

        canvas.save();

        // The needle is drawn vertical and then rotated, so direction 0 puts the ring at the top
        // and 90 puts it at the right.
        canvas.rotate(direction, getWidth() / 2f , getHeight() / 2f);

        // The ring is centered in the tick band, with its radius reduced by half the stroke so the
        // stroked outline stays between 0 and frameMargin.
        canvas.drawCircle(getWidth() / 2f, frameMargin / 2,
                (frameMargin / 2) - (strokeWith / 2), drawPaint);

        // Fill is needed for the arrowhead path; the lines use the stroke width either way.
        drawPaint.setStyle(Paint.Style.FILL);
        // Two segments leave a gap of radius around the center, so the needle does not cross the
        // speed disc.
        canvas.drawLine(getWidth() / 2f, frameMargin,
                getWidth() / 2f, getHeight() / 2f - radius, drawPaint);

        canvas.drawLine(getWidth() / 2f, getHeight() / 2f + radius,
                getWidth() / 2f, getHeight() - (frameMargin / 2), drawPaint);

        // Arrow head at the bottom end of the needle
        if (drawPath == null) {
            drawPath = new Path();
            // Tip at the bottom edge, wings x1 to each side and y1 up, with a notch frameMargin
            // above the tip.
            drawPath.moveTo(getWidth() / 2f, getHeight());

            float x1 = 1.3f * sizeWithScaleFactor / 100;
            float y1 = 2.8f * sizeWithScaleFactor / 100;

            drawPath.lineTo(getWidth() / 2f - x1, getHeight() - y1);
            drawPath.lineTo(getWidth() / 2f, getHeight() - frameMargin);
            drawPath.lineTo(getWidth() / 2f + x1, getHeight() - y1);
            drawPath.lineTo(getWidth() / 2f, getHeight());
        }

        canvas.drawPath(drawPath, drawPaint);

        canvas.restore();
    }
}
