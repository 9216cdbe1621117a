/*
 * Reads system bar sizes that screens drawn edge to edge need in order to pad their content.
 */
package systembars;

import android.app.Activity;
import android.content.res.Resources;

/** System bar sizes for screens drawn edge to edge. */
public final class EdgeToEdgeFlags {
    private EdgeToEdgeFlags() {
    }

    /** Height of the status bar in pixels, from the platform's dimension; 0 if it has none. */
    public static int getStatusBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        // The dimension is looked up by name in the android package. getIdentifier returns 0 when
        // it is absent, which the next line maps to a height of 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
