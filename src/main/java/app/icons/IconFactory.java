/*
 * Converts drawables into fixed-size bitmaps through one process-wide instance. The size is read
 * from the launcher's device profile once, when the first getInstance runs. Every later bitmap
 * uses that size even if the profile changes.
 */
package app.icons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.Drawable;

import com.android.launcher3.LauncherAppState;

/**
 * Draws app icons into square bitmaps of the home screen's icon size.
 */
public final class IconFactory {
    private static IconFactory sInstance;

    private final int mIconSizePx;

    private IconFactory(Context context) {
        mIconSizePx = LauncherAppState.getInstance(context).getInvariantDeviceProfile()
                .getDeviceProfile(context).iconSizePx;
    }

    /**
     * synchronized ensures that two threads calling at once still create only one instance.
     */
    public static synchronized IconFactory getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new IconFactory(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * The icon drawn centred at scale (1 fills the bitmap); smooth also filters and antialiases
     * the drawing. A null icon gives a null bitmap.
     */
    public Bitmap createIconBitmap(Drawable icon, float scale, boolean smooth) {
        if (icon == null) {
            return null;
        }
        int size = mIconSizePx;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (smooth) {
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        }
        // Each side gets half of the unused margin. Size 192 and scale 0.8 give round(19.2) = 19
        // and bounds 19 to 173, so the icon is drawn 154 px wide. A scale above 1 makes the inset
        // negative, and anything outside the bitmap is cut off.
        int inset = Math.round(size * (1f - scale) / 2f);
        // setBounds changes the drawable itself, so it keeps these bounds after the call.
        icon.setBounds(inset, inset, size - inset, size - inset);
        icon.draw(canvas);
        return bitmap;
    }
}
