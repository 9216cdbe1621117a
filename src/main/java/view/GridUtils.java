/*
 * Picks the store grid's column count from the tablet layout check and a resource boolean.
 */
package view;

import android.content.Context;

import app.prefs.ViewExtensionsKt;
import app.resources.ids.BoolIds;

/** Column count of the store grids, matched to the spacing app.ui.SpacingItemDecoration gives. */
public final class GridUtils {
    /**
     * Not instantiable; only the static method is used.
     */
    private GridUtils() {
    }

    /** Five columns on tablets and where compact spacing is on, three otherwise. */
    public static int getColumnCount(Context context) {
        return ViewExtensionsKt.isTabletLayout(context) || context.getResources().getBoolean(BoolIds.compactSpacing) ? 5 : 3;
    }
}
