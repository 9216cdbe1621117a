/*
 * Reads bitmaps from app assets and renders views into bitmaps.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/** Bitmap helpers of the launcher. */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** A bitmap from the app's assets, or null when the asset cannot be read. */
    public static Bitmap decodeAsset(Context context, String path) {
        // The stream is closed on every path by try-with-resources; data that cannot be decoded
        // also yields null, from decodeStream.
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** The view as currently laid out, drawn into a new bitmap of its size (at least 1 x 1). */
    public static Bitmap fromView(View view) {
        // Math.max keeps the size at least 1 x 1, because createBitmap rejects a zero width or
        // height; a view not yet laid out gives a blank 1 x 1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
