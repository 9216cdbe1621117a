/*
 * Decodes in two passes: the first reads only the image size, and the second decodes with the
 * largest power-of-two sample size that keeps both sides at least the widget side.
 */
package com.alretra.launcherios.picturewidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads the photo a picture widget shows, scaled down to the widget size.
 */
public class PictureWidgetUtils {

    /** Throws when the file cannot be decoded; the caller falls back to its default bitmap. */
    public static Bitmap getPhotoBitmap(Context context, String path, int size) {
        int side = Math.round(160 * Math.max(1, size) * context.getResources().getDisplayMetrics().density);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // For a 4000x3000 photo and a side of 960, sample size 2 leaves 2000x1500, while 4 would
        // bring the height down to 750, so 2 is kept; an unreadable file gives no usable size and
        // keeps 1.
        while (bounds.outWidth / (options.inSampleSize * 2) >= side && bounds.outHeight / (options.inSampleSize * 2) >= side) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IllegalArgumentException("cannot decode " + path);
        }
        return bitmap;
    }
}
