/*
 * Holds a single integer resource id for dialog sizing, on a class that cannot be instantiated.
 */
package app.prefs;

import com.elsanor.launcherios.pro.R;

/** Integer ids this package reads, as defined in the app R class. */
public final class IntegerIds {
    private IntegerIds() {
    }

    /** Share of the screen width a dialog takes, in percent. */
    public static final int dialogWidthPercent = R.integer.dialog_width_percent;
}
