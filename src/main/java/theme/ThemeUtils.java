/*
 * Resolves attributes against a context's theme.
 */
package theme;

import android.content.Context;
import android.content.res.TypedArray;

/** Reads values of the current theme. */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    /** The colour the context's theme gives the attribute, or 0 when the theme does not set it. */
    public static int getAttrColor(Context context, int attr) {
        // A one-element array, so the attribute sits at index 0 of the TypedArray.
        TypedArray ta = context.obtainStyledAttributes(new int[]{attr});
        try {
            return ta.getColor(0, 0);
        } finally {
            // recycle runs in finally, so the TypedArray is returned to the pool even if getColor
            // throws.
            ta.recycle();
        }
    }
}
