/*
 * Exposes the ItemSettings attribute array and the index of each of its attributes, all copied
 * from the app R class.
 */
package resources;

import com.elsanor.launcherios.pro.R;

/** Attribute array of the ItemSettings view and the positions in it, from the app R class. */
public final class StyleableAttributes {
    private StyleableAttributes() {
    }

    /**
     * Pass attrs to obtainStyledAttributes, then read the returned TypedArray with the int fields
     * below. Those ints are positions in this array, not attribute ids.
     */
    public static final int[] attrs = R.styleable.ItemSettings;
    public static final int cardColor = R.styleable.ItemSettings_cardColor;
    public static final int icon = R.styleable.ItemSettings_icon;
    public static final int showArrow = R.styleable.ItemSettings_showArrow;
    public static final int showDivider = R.styleable.ItemSettings_showDivider;
    public static final int title = R.styleable.ItemSettings_title;
}
