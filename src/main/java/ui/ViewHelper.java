/*
 * Measures the activity's window for the preview screens.
 */
package ui;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;

/** Window measurements shared by the preview screens. */
public final class ViewHelper {
    private ViewHelper() {
    }

    /** Bounds of the activity's window in pixels, system bar areas included. */
    public static Rect getScreenBounds(Activity activity) {
        // From API 30 the current window's bounds are used, which in split screen are smaller than
        // the display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return activity.getWindowManager().getCurrentWindowMetrics().getBounds();
        }
        Point size = new Point();
        // Before API 30 the full real display size is used instead, including the system bars,
        // with the origin at 0,0.
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        return new Rect(0, 0, size.x, size.y);
    }
}
