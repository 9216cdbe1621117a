/*
 * Blurs a bitmap cheaply by scaling it down eight times and back up with filtering; the result has
 * the input's size.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurred copies of wallpapers (the lock screen's blurred background): the bitmap is scaled down
 * and back up with filtering, which softens it like a box blur.
 */
public final class BlurUtils {
    private static final int DOWN_SCALE = 8;

    private BlurUtils() {
    }

    public static Bitmap blurBitmap(Context context, Bitmap bitmap) {
        // Example: 1080 x 1920 shrinks to 135 x 240 before being scaled back up; bitmaps smaller
        // than 8 px on a side keep at least 1 px.
        int w = Math.max(1, bitmap.getWidth() / DOWN_SCALE);
        int h = Math.max(1, bitmap.getHeight() / DOWN_SCALE);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
        return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
    }
}
