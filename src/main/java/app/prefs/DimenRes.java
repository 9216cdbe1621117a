/*
 * Collects dimension resource ids used by app.prefs views and dialogs and by several other
 * screens. Most come from the app R class; checkIconPadding comes from the launcher3 R class
 * instead. The first group keeps each resource's own name. The later groups rename snake_case
 * resources to camelCase or shorter names, so a field's name may differ from the resource it
 * reads.
 */
package app.prefs;

import com.elsanor.launcherios.pro.R;

/** Dimension resource ids this package's views and dialogs read, as defined in the app R class. */
public final class DimenRes {
    private DimenRes() {
    }

    /**
     * These values are R ids. Callers turn them into pixels through Resources, so density and size
     * qualifiers are applied at that point.
     */
    public static final int boldDividerHeight = R.dimen.boldDividerHeight;
    public static final int bottomNavIconSize = R.dimen.bottomNavIconSize;
    public static final int bottomNavItemPaddingTop = R.dimen.bottomNavItemPaddingTop;
    public static final int bottomNavTextSize = R.dimen.bottomNavTextSize;
    public static final int cornerRadius = R.dimen.cornerRadius;
    public static final int dialogMaxWidth = R.dimen.dialogMaxWidth;
    public static final int dividerHeight = R.dimen.dividerHeight;
    public static final int imagePadding = R.dimen.imagePadding;
    public static final int itemPadding = R.dimen.itemPadding;
    public static final int itemTextSizeLarge = R.dimen.itemTextSizeLarge;
    public static final int itemTextSizeSmall = R.dimen.itemTextSizeSmall;
    public static final int switchThumbInset = R.dimen.switchThumbInset;
    public static final int switchThumbSize = R.dimen.switchThumbSize;
    public static final int switchTrackWidth = R.dimen.switchTrackWidth;
    public static final int titleTextSize = R.dimen.titleTextSize;
    public static final int titleTextSizeLarge = R.dimen.titleTextSizeLarge;

    // Banner carousels and the icon pack list (ui.banner, app.lorvevex).
    public static final int buttonIconSize = R.dimen.button_icon_size;
    /**
     * Reads banner_card_height, so whichever side a caller applies it to gets the banner card's
     * height value.
     */
    public static final int bannerCardDimension = R.dimen.banner_card_height;
    /**
     * Taken from all_packs_padding, the padding used by the icon pack list.
     */
    public static final int allPacksPadding = R.dimen.all_packs_padding;
    // store screens
    public static final int colorPickerStrokeWidth = R.dimen.store_color_picker_stroke_width;
    /**
     * These two keep snake_case field names, unlike the rest of the class. Both read store_nav
     * resources, one for drawable size and one for text size.
     */
    public static final int nav_drawable_size = R.dimen.store_nav_drawable_size;
    public static final int nav_text_size = R.dimen.store_nav_text_size;
    // Wallpaper packs: the detail pager.
    public static final int pageMargin = R.dimen.wallpack_page_margin;
    /**
     * Read from the wallpack_page_aspect_ratio dimension resource. Callers get whatever value and
     * unit that resource defines, through the Resources method they choose.
     */
    public static final int pageAspectRatio = R.dimen.wallpack_page_aspect_ratio;
    /** Icon pack grid: title inset beside the applied-pack check. */
    public static final int checkIconPadding = com.android.launcher3.R.dimen.icons_check_icon_padding;
    /** Coin shop task rows (com.norravo.ralvetra.purchase.PurchaseAdapter). */
    public static final int itemMarginHorizontal = R.dimen.ralvetra_item_margin_horizontal;
    /**
     * The top and bottom margins pair with itemMarginHorizontal above and are read from the
     * ralvetra_item resources.
     */
    public static final int itemMarginTop = R.dimen.ralvetra_item_margin_top;
    public static final int itemMarginBottom = R.dimen.ralvetra_item_margin_bottom;
}
