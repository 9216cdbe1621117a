/*
 * Converts dp to pixels.
 */
package util;

import android.content.Context;
import android.util.TypedValue;

/** Converts dp sizes to pixels for the context's display. */
public final class DimenUtils {
    private DimenUtils() {
    }

    public static float dpToPx(int dp, Context context) {
        // Returns a float. For example, 16 dp at density 2.0 gives 32.0f, and the caller decides
        // how to round.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
