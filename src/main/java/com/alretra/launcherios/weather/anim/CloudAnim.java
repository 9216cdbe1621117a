/*
 * One cloud bitmap that drifts left at a wind-scaled speed and wraps back in from the right.
 */
package com.alretra.launcherios.weather.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;

import com.alretra.launcherios.weather.model.ItemWeather;

import java.util.Random;

public class CloudAnim extends BaseAnim {
    private final float size;
    private final int screenWidth;
    private final float speed;
    private Bitmap bmCloud;
    private float x;
    private final Paint paint;
    private final RectF rectF;

    /**
     * speed is s times the current wind speed per tick, so zero wind leaves the cloud still. For a
     * 1080 px wide screen, w is 480 by integer division. The top edge then falls between 10.8 and
     * 489.8 px and the drawn width between about 385.7 and 864.7 px. The start x falls between
     * -size and just short of the right edge. The height keeps the bitmap's aspect ratio, and a
     * color of -1 means no tint.
     */
    public CloudAnim(Context context, float s, int rId, int alpha, int color, ItemWeather itemWeather) {
        super(itemWeather);
        speed = s * itemWeather.getCurrent().getWindSpeed();
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        bmCloud = BitmapFactory.decodeResource(context.getResources(), rId);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAlpha(alpha);
        if (color != -1) {
            paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
        }
        Random random = new Random();
        float w = screenWidth * 4 / 9;
        float y = random.nextInt((int) w) + screenWidth / 100f;
        size = random.nextInt((int) w) + screenWidth / 2.8f;
        float screenMax = screenWidth + size;
        x = random.nextInt((int) (screenMax)) - size;
        float h = size * bmCloud.getHeight() / bmCloud.getWidth();
        rectF = new RectF(0, y, size, y + h);
    }

    @Override
    public void onDeleteView() {
        // Recycling frees the pixels, and setting the field to null makes later draws skip this
        // cloud.
        if (bmCloud != null) {
            bmCloud.recycle();
            bmCloud = null;
        }
    }

    @Override
    public void onDrawView(Canvas canvas) {
        if (bmCloud != null) {
            canvas.save();
            canvas.translate(x, 0);
            canvas.drawBitmap(bmCloud, null, rectF, paint);
            canvas.restore();
        }
    }

    @Override
    public void onUpdate() {
        if (speed != 0) {
            x -= speed;
            // Once the cloud is fully past the left edge, it jumps to screenWidth + size, a full
            // cloud width beyond the right edge.
            if (x < -size) {
                x = screenWidth + size;
            }
        }
    }
}
