/*
 * Aliases three app layouts under camelCase names for this package: a flexible image, a
 * single-select row and a loading dialog.
 */
package app.prefs;

import com.elsanor.launcherios.pro.R;

/** Resource ids this package reads, as defined in the app R class. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int flexibleImage = R.layout.flexible_image;
    public static final int itemSingleSelect = R.layout.item_single_select;
    public static final int loadingDialog = R.layout.loading_dialog;
}
