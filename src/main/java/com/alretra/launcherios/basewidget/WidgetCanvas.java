/*
 * Draws a fresh square bitmap on every call, with the first line large and the others small, all
 * centred across the card.
 */
package com.alretra.launcherios.basewidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Draws the square card the legacy widgets render into: a rounded background and lines of text.
 */
public final class WidgetCanvas {

    public static Bitmap card(Context context, int background, int textColor, String... lines) {
        // With density 2.0 the side is 320 px and the corner radius 40; the first line is size 64
        // at y≈107, the second size 32 at y≈187, and later lines follow 40 px apart.
        int side = Math.round(160 * context.getResources().getDisplayMetrics().density);
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(background);
        float radius = side / 8f;
        canvas.drawRoundRect(new RectF(0, 0, side, side), radius, radius, paint);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.CENTER);
        float y = side / 3f;
        for (int i = 0; i < lines.length; i++) {
            paint.setTextSize(i == 0 ? side / 5f : side / 10f);
            // A null line draws nothing but still takes its slot.
            canvas.drawText(lines[i] == null ? "" : lines[i], side / 2f, y, paint);
            y += i == 0 ? side / 4f : side / 8f;
        }
        return bitmap;
    }

    private WidgetCanvas() {
    }
}
