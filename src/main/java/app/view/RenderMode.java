/*
 * Chooses software or hardware rendering: HARDWARE and SOFTWARE force the answer, and AUTOMATIC
 * decides from the API level and the mask counts.
 */
package app.view;

import android.os.Build;

public enum RenderMode {
    AUTOMATIC,
    HARDWARE,
    SOFTWARE;

    public boolean isSoftwareRendered(int apiLevel, boolean hasPathMasks, int maskAndMatteCount) {
        // The switch goes by ordinal, so reordering the constants changes the branch each one
        // takes. For AUTOMATIC, API 26 with no path masks and 3 masks and mattes gives false, and
        // 5 gives true.
        switch (this.ordinal()) {
            case 1:
                return false;
            case 2:
                return true;
            default:
                if (hasPathMasks && apiLevel < Build.VERSION_CODES.P) {
                    return true;
                } else if (maskAndMatteCount > 4) {
                    return true;
                } else {
                    return apiLevel <= Build.VERSION_CODES.N_MR1;
                }
        }
    }
}
