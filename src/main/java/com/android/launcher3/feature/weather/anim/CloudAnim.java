/*
 * Draws one cloud bitmap that shifts by a wind-scaled speed on each update, leftward when speed is
 * positive, and reappears beyond the right edge once it has fully left the left edge. The
 * constructor picks a random height, size and starting offset, and draw applies that offset as a
 * canvas translation. After release recycles the bitmap, draw skips it.
 */
package com.android.launcher3.feature.weather.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;

import com.android.launcher3.feature.weather.model.ItemWeather;

import java.util.Random;

public class CloudAnim extends BaseAnim {
    private final Paint paint;
    private final RectF rectF;
    private final float speed;
    private Bitmap bmCloud;
    private float offsetX;
    private final int screenWidth;
    private final float size;

    public CloudAnim(Context context, float speedRate, int drawable, int alpha, int color, ItemWeather weather) {
        super(weather);

        // A zero wind speed gives zero speed, so update never moves this cloud.
        speed = speedRate * weather.getCurrent().getWindSpeed();
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        bmCloud = BitmapFactory.decodeResource(context.getResources(), drawable);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAlpha(alpha);
        if (color != -1) {
            paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
        }

        Random random = new Random();
        // Example: a 1080-pixel-wide screen gives max 480, so top falls between 10.8 and 489.8 and
        // size between about 385.7 and 864.7.
        int max = screenWidth * 4 / 9;
        float top = random.nextInt(max) + screenWidth / 100f;
        size = random.nextInt(max) + screenWidth / 2.8f;
        // The start ranges from fully off the left edge (offset -size) to just inside the right
        // edge.
        offsetX = random.nextInt((int) (size + screenWidth)) - size;
        // The height keeps the bitmap's aspect ratio, and x starts at 0 because the horizontal
        // position comes only from the translate in draw.
        rectF = new RectF(0, top, size, top + size * bmCloud.getHeight() / bmCloud.getWidth());
    }

    @Override
    public void release() {
        if (bmCloud != null) {
            bmCloud.recycle();
            bmCloud = null;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (bmCloud != null) {
            canvas.save();
            canvas.translate(offsetX, 0);
            canvas.drawBitmap(bmCloud, null, rectF, paint);
            canvas.restore();
        }
    }

    @Override
    public void update() {
        if (speed != 0) {
            offsetX -= speed;
            // When the right edge passes x 0, the left edge is moved to size plus the screen
            // width, off screen to the right, so the cloud drifts back in.
            if (offsetX < -size) {
                offsetX = size + screenWidth;
            }
        }
    }
}
