package app.resources.ids;

/** Dimension resource ids named by use, kept under the same rules as DrawableIds. */
public abstract class DimenRes {
    public static final int badgeMarginEnd = com.android.launcher3.R.dimen.icons_badge_margin_end;
    public static final int bottomMargin = com.android.launcher3.R.dimen.icons_bottom_margin;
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
    public static final int lastItemMarginEnd = com.android.launcher3.R.dimen.icons_last_item_margin_end;
    public static final int loadingIconOffset = com.android.launcher3.R.dimen.icons_loading_icon_offset;
    public static final int pagerDotSize = com.android.launcher3.R.dimen.icons_pager_dot_size;
    public static final int pagerDotSpacing = com.android.launcher3.R.dimen.icons_pager_dot_spacing;
    public static final int selectionBarHeight = com.android.launcher3.R.dimen.icons_selection_bar_height;
    public static final int sheetSideMargin = com.android.launcher3.R.dimen.icons_sheet_side_margin;
    /** Share of the screen width the purchase and coin dialogs take (a float dimen). */
    public static final int dialogWidthPercent = com.android.launcher3.R.dimen.billing_dialog_width_ratio;
    public static final int dialog_width_ratio = com.android.launcher3.R.dimen.billing_dialog_width_ratio;
}
