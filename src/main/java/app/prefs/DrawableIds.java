/*
 * Aliases the top, bottom and single row background drawables and a fallback icon from the app R
 * class under camelCase names.
 */
package app.prefs;

import com.elsanor.launcherios.pro.R;

/** Resource ids this package reads, as defined in the app R class. */
public final class DrawableIds {
    private DrawableIds() {
    }

    public static final int bgItemBottom = R.drawable.bg_item_bottom;
    public static final int bgItemSingle = R.drawable.bg_item_single;
    public static final int bgItemTop = R.drawable.bg_item_top;
    public static final int defaultIcon = R.drawable.default_icon;
}
