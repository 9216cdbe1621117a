/*
 * R.color ids for dialogs, text, tints and highlights. A class with the same simple name exists in
 * package resources, so the import decides which one a caller reads.
 */
package res;

import com.elsanor.launcherios.pro.R;

/** Resource ids this package reads, as defined in the app R class. */
public final class ColorResources {
    private ColorResources() {
    }

    public static final int addIconTint = R.color.addIconTint;
    public static final int addIconTintSending = R.color.addIconTintSending;
    public static final int dialog_background = R.color.dialog_background;
    public static final int dialog_button = R.color.dialog_button;
    public static final int enabledTint = R.color.enabledTint;
    public static final int highlight = R.color.highlight;
    public static final int promptGroupTint = R.color.promptGroupTint;
    /**
     * red is a resource id, not a colour value; getColor turns it into ARGB.
     */
    public static final int red = R.color.red;
    public static final int text_primary = R.color.text_primary;
    public static final int text_secondary = R.color.text_secondary;
}
