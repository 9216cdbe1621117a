/*
 * Collects dimension ids for the icon pack screens, the store screens and the billing dialogs,
 * read from com.android.launcher3.R by fully qualified name. Each one is an id to resolve through
 * a Context's resources. Pixel sizes and the float width share come out of different Resources
 * calls. Field names drop the icons_, store_ and billing_ prefixes, and two fields name the same
 * width share.
 */
package app.resources.ids;

/** Dimension resource ids named by use, kept under the same rules as DrawableIds. */
public abstract class DimenRes {
    /**
     * From badgeMarginEnd down to sheetSideMargin, every value reads an icons_ resource.
     */
    public static final int badgeMarginEnd = com.android.launcher3.R.dimen.icons_badge_margin_end;
    public static final int bottomMargin = com.android.launcher3.R.dimen.icons_bottom_margin;
    /**
     * check_margin and check_size keep snake_case names while the fields around them are
     * camelCase, so callers must use the names as written.
     */
    public static final int check_margin = com.android.launcher3.R.dimen.icons_check_margin;
    public static final int check_size = com.android.launcher3.R.dimen.icons_check_size;
    public static final int dialogMaxWidth = com.android.launcher3.R.dimen.icons_dialog_max_width;
    public static final int gridMargin = com.android.launcher3.R.dimen.icons_grid_margin;
    public static final int iconEditSize = com.android.launcher3.R.dimen.icons_icon_edit_size;
    public static final int iconPadding = com.android.launcher3.R.dimen.icons_icon_padding;
    public static final int itemBottomMargin = com.android.launcher3.R.dimen.icons_item_bottom_margin;
    public static final int itemMarginEnd = com.android.launcher3.R.dimen.icons_item_margin_end;
    public static final int itemPadding = com.android.launcher3.R.dimen.icons_item_padding;
    public static final int itemSize = com.android.launcher3.R.dimen.icons_item_size;
    /**
     * lastItemMarginEnd and itemMarginEnd are separate resources, so the last item's end margin
     * can change without touching the others.
     */
    public static final int lastItemMarginEnd = com.android.launcher3.R.dimen.icons_last_item_margin_end;
    public static final int loadingIconOffset = com.android.launcher3.R.dimen.icons_loading_icon_offset;
    public static final int pagerDotSize = com.android.launcher3.R.dimen.icons_pager_dot_size;
    public static final int pagerDotSpacing = com.android.launcher3.R.dimen.icons_pager_dot_spacing;
    public static final int selectionBarHeight = com.android.launcher3.R.dimen.icons_selection_bar_height;
    public static final int sheetSideMargin = com.android.launcher3.R.dimen.icons_sheet_side_margin;
    // store screens
    public static final int adBottomMargin = com.android.launcher3.R.dimen.store_ad_bottom_margin;
    public static final int adCornerRadius = com.android.launcher3.R.dimen.store_ad_corner_radius;
    public static final int adSpacing = com.android.launcher3.R.dimen.store_ad_spacing;
    public static final int adVerticalMargin = com.android.launcher3.R.dimen.store_ad_vertical_margin;
    /**
     * cardPadding and itemMargin are store resources. They are distinct from the icons_
     * itemPadding and item margins above, which have similar names.
     */
    public static final int cardPadding = com.android.launcher3.R.dimen.store_card_padding;
    public static final int dialogBottomMargin = com.android.launcher3.R.dimen.store_dialog_bottom_margin;
    /**
     * dialogWidthFraction is a store resource, separate from the billing width share at the end,
     * so changing one leaves the other as it is.
     */
    public static final int dialogWidthFraction = com.android.launcher3.R.dimen.store_dialog_width_fraction;
    public static final int dialogYOffset = com.android.launcher3.R.dimen.store_dialog_yoffset;
    public static final int headerBottomPadding = com.android.launcher3.R.dimen.store_header_bottom_padding;
    public static final int headerTextSize = com.android.launcher3.R.dimen.store_header_text_size;
    public static final int itemMargin = com.android.launcher3.R.dimen.store_item_margin;
    public static final int itemSpacing = com.android.launcher3.R.dimen.store_item_spacing;
    public static final int sectionSpacing = com.android.launcher3.R.dimen.store_section_spacing;
    public static final int seekbarHandleRadius = com.android.launcher3.R.dimen.store_seekbar_handle_radius;
    public static final int seekbarWeight = com.android.launcher3.R.dimen.store_seekbar_weight;
    public static final int tabCornerRadius = com.android.launcher3.R.dimen.store_tab_corner_radius;
    public static final int tabIndicatorInset = com.android.launcher3.R.dimen.store_tab_indicator_inset;
    public static final int tabItemPadding = com.android.launcher3.R.dimen.store_tab_item_padding;
    public static final int tabPadding = com.android.launcher3.R.dimen.store_tab_padding;
    public static final int tabSeparatorInset = com.android.launcher3.R.dimen.store_tab_separator_inset;
    /**
     * tabShadowOffsetY and tabShadowRadius are separate resources. The matching colour is
     * ColorRes.tabShadowColor.
     */
    public static final int tabShadowOffsetY = com.android.launcher3.R.dimen.store_tab_shadow_offset_y;
    public static final int tabShadowRadius = com.android.launcher3.R.dimen.store_tab_shadow_radius;
    public static final int tabStrokeWidth = com.android.launcher3.R.dimen.store_tab_stroke_width;
    public static final int tabTextSize = com.android.launcher3.R.dimen.store_tab_text_size;
    /** Share of the screen width the purchase and coin dialogs take (a float dimen). */
    public static final int dialogWidthPercent = com.android.launcher3.R.dimen.billing_dialog_width_ratio;
    /**
     * Same resource as dialogWidthPercent, under a snake_case name; either field reads
     * billing_dialog_width_ratio.
     */
    public static final int dialog_width_ratio = com.android.launcher3.R.dimen.billing_dialog_width_ratio;
}
