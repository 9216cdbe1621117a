/*
 * Encodes an Android Bitmap as PNG bytes through an in-memory stream.
 */
package app.image;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public abstract class BitmapUtils {
    public static final byte[] toPngBytes(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        // The buffer starts at width*height*4 bytes, e.g. 20000 for a 100x50 bitmap. The method
        // returns null only when an IOException is caught.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(bitmap.getWidth() * bitmap.getHeight() * 4);
        byte[] byteArray = null;
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            byteArrayOutputStream.flush();
            byteArrayOutputStream.close();
            byteArray = byteArrayOutputStream.toByteArray();
        }catch (IOException ignored) {}
        return byteArray;
    }
}
