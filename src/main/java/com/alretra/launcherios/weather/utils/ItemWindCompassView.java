/*
 * Draws a round wind compass: a red triangle at the rim turned by the wind direction, a ring of
 * tick marks every 2 degrees with upright N, E, S and W labels, and the wind speed with a km/h
 * label in the middle. onMeasure derives the centre, radius and tick length from the measure spec,
 * and onDraw uses them for all geometry, so it depends on a measure pass having run. Tick marks
 * are drawn by turning the canvas step by step around the centre rather than by computing their
 * endpoints.
 */
package com.alretra.launcherios.weather.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.elsanor.launcherios.pro.R;

public class ItemWindCompassView extends View {

    /**
     * Half of minSize; also used as the rotation pivot's y, which equals centerY since both are
     * minSize / 2.
     */
    public int radius;
    public float tickLength;
    public int centerX, centerY;
    public int minSize;

    public Canvas canvas;

    public Paint whitePaint;
    public Paint lightGrayPaint;
    public Paint grayPaint;
    public Paint redPaint;
    public Paint redTextPaint;
    public Paint whiteTextPaint;

    public Path arrowPath;

    public Paint speedPaint;
    public Paint unitPaint;

    public Rect speedBounds;
    public Rect unitBounds;
    public Rect letterBounds;

    public float windDirection = 0; // Direção do vento em graus
    /**
     * Shown truncated to a whole number, so 12.9 reads as 12.
     */
    public double windSpeed = 0.0;

    public ItemWindCompassView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        this.whitePaint = new Paint();
        this.whitePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.whitePaint.setAntiAlias(true);
        this.whitePaint.setColor(context.getResources().getColor(R.color.white));

        this.lightGrayPaint = new Paint();
        this.lightGrayPaint.setStyle(Paint.Style.FILL);
        this.lightGrayPaint.setAntiAlias(true);
        this.lightGrayPaint.setColor(context.getResources().getColor(R.color.lightGray));

        this.grayPaint = new Paint();
        this.grayPaint.setStyle(Paint.Style.FILL);
        this.grayPaint.setAntiAlias(true);
        this.grayPaint.setColor(context.getResources().getColor(R.color.gray));

        this.redPaint = new Paint();
        this.redPaint.setStyle(Paint.Style.FILL);
        this.redPaint.setAntiAlias(true);
        this.redPaint.setColor(context.getResources().getColor(R.color.red));

        arrowPath = new Path();

        this.redTextPaint = new Paint();
        this.redTextPaint.setStyle(Paint.Style.FILL);
        this.redTextPaint.setAntiAlias(true);
        this.redTextPaint.setTextSize(40);
        this.redTextPaint.setColor(context.getResources().getColor(R.color.red));

        this.whiteTextPaint = new Paint();
        this.whiteTextPaint.setStyle(Paint.Style.FILL);
        this.whiteTextPaint.setAntiAlias(true);
        this.whiteTextPaint.setTextSize(40);
        this.whiteTextPaint.setColor(context.getResources().getColor(R.color.white));

        letterBounds = new Rect();

        speedBounds = new Rect();
        unitBounds = new Rect();

        speedPaint = new Paint();
        speedPaint.setStyle(Paint.Style.FILL);
        speedPaint.setAntiAlias(true);
        speedPaint.setColor(context.getResources().getColor(R.color.white));

        unitPaint = new Paint();
        unitPaint.setStyle(Paint.Style.FILL);
        unitPaint.setAntiAlias(true);
        unitPaint.setColor(context.getResources().getColor(R.color.white));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        this.canvas = canvas;

        canvas.save();

        int w = radius / 8;

        // Turning the canvas, not the path, lets the arrow be built pointing straight up at the
        // rim; the inverse rotation below puts the canvas back before the ticks.
        this.canvas.rotate(this.windDirection, centerX, radius);

        this.arrowPath.moveTo(centerX, 0);
        // Half the base of an equilateral triangle of height w, i.e. w divided by the square root
        // of 3; with radius 160, w is 20 and the base runs about 11.5 pixels each side of centerX.
        float a = (float) ((w / Math.sqrt(3)) * 2) / 2f;
        this.arrowPath.lineTo(centerX - a, w);
        this.arrowPath.lineTo(centerX + a, w);
        this.arrowPath.close();

        this.canvas.drawPath(arrowPath, redPaint);

        canvas.rotate(-this.windDirection, centerX, radius);

        redTextPaint.setTextSize(radius / 5f);
        whiteTextPaint.setTextSize(radius / 5f);

        redTextPaint.getTextBounds("N", 0, 1, letterBounds);
        float N_LetterW = letterBounds.width();
        float N_LetterH = letterBounds.height();

        redTextPaint.getTextBounds("W", 0, 1, letterBounds);
        float W_LetterW = letterBounds.width();
        float W_LetterH = letterBounds.height();

        float tickSpacing = 2.0f;
        // Set only on a letter step: the canvas turns forward by that letter's angle once, then it is cleared
        Canvas canvas_ = null;
        float degree = 0;
        // 180 ticks, one every 2 degrees; steps 0, 45, 90 and 135 are N, E, S and W
        for (int i = 0; i < 180; i++) {

            float spaceText = tickLength / 2.0f;
            // Cardinal ticks are white, every 15th step (every 30 degrees) light gray, the rest
            // gray.
            if (i == 0 || i == 45 || i == 90 || i == 135) {
                this.canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, tickLength, whitePaint);
            } else if (i % 15 == 0) {
                this.canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, tickLength, lightGrayPaint);
            } else {
                this.canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, tickLength, grayPaint);
            }

            if (i == 0) {
                // centerY - radius is 0, so the top of N sits half a tick length below the tick's
                // end and its baseline one letter height lower.
                this.canvas.drawText("N", centerX - N_LetterW / 2f, centerY - radius + spaceText + N_LetterH + tickLength, redTextPaint);
            } else {
                if (i == 90) {
                    // At step 90 the canvas has turned 180 degrees; turning it back lets S be
                    // drawn upright at the bottom in unrotated coordinates, and the later forward
                    // turn restores the tick rotation.
                    this.canvas.rotate(180 * -1, centerX, radius);
                    degree = 90 * 2;
                    canvas_ = canvas;
                    this.canvas.drawText("S", centerX - N_LetterW / 2f, centerY + radius - spaceText - tickLength, whiteTextPaint);
                } else if (i == 45) {
                    this.canvas.rotate(90 * -1, centerX, radius);
                    degree = 90;
                    canvas_ = canvas;
                    this.canvas.drawText("E", centerX + radius - N_LetterW - tickLength - spaceText, N_LetterH / 2f + centerY, whiteTextPaint);
                } else if (i == 135) {
                    this.canvas.rotate(90 * 3 * -1, centerX, radius);
                    degree = 90 * 3;
                    canvas_ = canvas;
                    this.canvas.drawText("W", centerX - radius + tickLength + spaceText, W_LetterH / 2f + centerY, whiteTextPaint);
                }

                if (canvas_ != null) {
                    // Reapplies the angle undone above so the next tick continues from the right
                    // place; the 180 steps of 2 degrees add up to a full turn before restore.
                    canvas_.rotate(degree, centerX, radius);
                    canvas_ = null;
                }
            }

            canvas.rotate(tickSpacing, centerX, radius);
        }

        canvas.restore();

        // desenha os textos
        String state = String.valueOf((int) this.windSpeed);
        this.speedPaint.setTextSize(radius / 3f);
        this.speedPaint.getTextBounds(state, 0, state.length(), speedBounds);
        this.unitPaint.setTextSize(radius / 5f);
        this.unitPaint.getTextBounds("km/h", 0, 4, unitBounds);
        int x = speedBounds.width();
        int y = speedBounds.height();
        int z = unitBounds.width();
        int k = unitBounds.height();
        float g = (y / 3f);

        // With speed text 30 high, unit text 18 high and g = 10, the speed baseline is centerY + 2
        // and the unit baseline centerY + 28, stacking the number just above the centre and the
        // unit below it.
        this.canvas.drawText(state, centerX - x / 2f, centerY + y - k - g, speedPaint);
        this.canvas.drawText("km/h", centerX - z / 2f, centerY + k + g, unitPaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int desiredHeight = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Calcula o tamanho mínimo para desenhar o compasso
        minSize = Math.min(desiredWidth, desiredHeight);

        // Ajusta o tamanho do compasso com base na largura e altura disponíveis
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            // When width is unspecified its size is ignored and the height alone sets the compass
            // size, and the reverse when height is unspecified.
            minSize = desiredHeight;
        } else if (heightMode == MeasureSpec.UNSPECIFIED) {
            minSize = desiredWidth;
        }

        centerX = desiredWidth / 2;
        // Example: width exactly 400 and height at most 300 give minSize 300, centerX 200, centerY
        // and radius 150, and tickLength about 16.7.
        centerY = minSize / 2;

        radius = minSize / 2;
        tickLength = radius / 9f; // Comprimento dos traços
    }

}
