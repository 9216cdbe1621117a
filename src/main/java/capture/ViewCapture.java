/*
 * Renders a view into a new ARGB_8888 bitmap, at full size or at DOWNSCALE, by scaling the canvas
 * so the view's normal drawing lands in the smaller bitmap.
 */
package capture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/** Draws a view into a new bitmap, for blurring behind other views. */
public final class ViewCapture {
    /** Scale of a downscaled capture: an eighth of the view, as the blur layouts map it back. */
    public static final float DOWNSCALE = 0.125F;

    private ViewCapture() {
    }

    /** A mutable copy of what the view draws; an eighth of its size when downscale is set. */
    public static Bitmap captureView(View view, boolean downscale) {
        float scale = downscale ? DOWNSCALE : 1F;
        // Never below 1, since createBitmap rejects a zero size. A 100×7 view downscaled gives
        // round(12.5)=13 by round(0.875)=1.
        int width = Math.max(1, Math.round(view.getWidth() * scale));
        int height = Math.max(1, Math.round(view.getHeight() * scale));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scales the canvas by the same factor as the bitmap, so the whole view fits in it.
        canvas.scale(scale, scale);
        view.draw(canvas);
        return bitmap;
    }
}
