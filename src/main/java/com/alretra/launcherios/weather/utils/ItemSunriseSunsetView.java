/*
 * Draws a sunrise-to-sunset chart: a horizon line across the middle, a sine-shaped sun path, and a
 * sun placed on that path by a progress value. onMeasure caches the size and scales the path
 * stroke, and setSunriseSunsetTime stores the progress and picks the marker style; onDraw reads
 * both. onMeasure and the setter both clear the cached gradient paint, so the next in-range draw
 * rebuilds it at the sun's current spot.
 */
package com.alretra.launcherios.weather.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class ItemSunriseSunsetView extends View {
    public final Paint mPaintParabola;
    public final Paint mPaintLineHorizontal;
    public final Paint mPaintSunMovement;
    public int mWidth;
    public int mHeight;

    /**
     * Day progress: 0 puts the sun at a quarter of the width and 1 at three quarters; values
     * outside that range draw a small marker instead of the glowing sun.
     */
    public float mValueMovement;

    public Paint mPaintSunView;

    public ItemSunriseSunsetView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mPaintParabola = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintParabola.setStyle(Paint.Style.FILL_AND_STROKE);

        mPaintLineHorizontal = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintLineHorizontal.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaintLineHorizontal.setColor(Color.WHITE);
        mPaintLineHorizontal.setStrokeWidth(2);

        mPaintSunMovement = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintSunMovement.setColor(0x80FFFFFF);
        mPaintSunMovement.setStrokeWidth(2);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawLine(0, mHeight / 2.0f, mWidth, mHeight / 2.0f, mPaintLineHorizontal);

        // Sun path: a sine curve drawn in short segments
        for (int i = 0; i < mWidth; i += 3) {
            // Amplitude is a third of the height around the middle line; since screen y grows
            // downward, the negative half of the sine, between roughly 0.25 and 0.76 of the width,
            // rises above the horizon and forms the arc.
            int y = (int) ((float) (mHeight / 3) * (float) Math.sin(6.2 * ((i - mWidth / 1.32f) / mWidth)) + mHeight / 2.0f);
            int y1 = (int) ((float) (mHeight / 3) * (float) Math.sin(6.2 * (((i + 3) - mWidth / 1.32f) / mWidth)) + mHeight / 2.0f);
            if (y < mHeight / 2.0f && y1 > mHeight / 2.0f) {
                mPaintParabola.setColor(0x80FFFFFF);
            } else {
                mPaintParabola.setColor(0x80FFFFFF);
            }
            canvas.drawLine(i, y, i + 3, y1, mPaintParabola);
        }

        // Example with width 400 and height 180: progress 0.5 gives x 200, the sine argument is
        // about -1.6 with sin near -1, so y is 90 - 60 = 30, near the top of the arc.
        int x = (int) (mValueMovement * mWidth / 2.0f + mWidth / 4);
        int y = (int) ((float) (mHeight / 3) * (float) Math.sin(6.2 * ((x - mWidth / 1.32f) / mWidth)) + mHeight / 2.0f);

        try {
            if (mValueMovement < 0 || mValueMovement > 1.0f) {
                canvas.drawCircle(x, y, mHeight / 18.0f, mPaintSunMovement);
                return;
            }

            // Created on the first in-range draw and kept until the progress or the size changes,
            // which move the sun and so its gradient.
            if (mPaintSunView == null) {
                mPaintSunView = new Paint(Paint.ANTI_ALIAS_FLAG);
                int[] arrColors = {Color.WHITE, Color.WHITE, 0x4DFFFFFF, Color.WHITE & 0x00FFFFFF};
                // Gradient centred on the sun with radius height/6: solid white out to half the
                // radius, then a jump to translucent white fading to fully transparent at the
                // edge, giving a core with a halo.
                mPaintSunView.setShader(new RadialGradient(x, y, mHeight / 6.0f, arrColors, new float[]{0f, 0.5f, 0.5f, 1f}, Shader.TileMode.MIRROR));
            }
            canvas.drawCircle(x, y, mHeight / 6.0f, mPaintSunView);
        } catch (Throwable throwable) {
            canvas.drawCircle(x, y, mHeight / 18.0f, mPaintSunMovement);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();

        mPaintParabola.setStrokeWidth(mHeight / 25.0f);
        mPaintSunView = null;
    }

    public void setSunriseSunsetTime(float time) {
        mValueMovement = time;
        mPaintSunView = null;
        if (time < 0 || time > 1.0f) {
            mPaintSunMovement.setStyle(Paint.Style.STROKE);
        } else {
            mPaintSunMovement.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        invalidate();
    }
}
