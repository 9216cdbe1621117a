/*
 * Holds one layout id, banner_dialog, for inflating the banner dialog.
 */
package app.resources;

import com.elsanor.launcherios.pro.R;

/** Resource ids this package reads, as defined in the app R class. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int banner_dialog = R.layout.banner_dialog;
}
