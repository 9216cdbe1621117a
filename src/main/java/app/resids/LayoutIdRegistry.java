/*
 * Names layout ids for inflation by code in app.resids. Each value is an id to hand to an
 * inflater, not a view.
 */
package app.resids;

import com.elsanor.launcherios.pro.R;

/** Resource ids this package reads, as defined in the app R class. */
public final class LayoutIdRegistry {
    private LayoutIdRegistry() {
    }

    public static final int BOTTOM_NAV = R.layout.clock_bottom_nav;
    /**
     * FONT_TEXT is font_text. LayoutIds2.fontText is the separate font_text_ids, so importing the
     * wrong class inflates a different layout.
     */
    public static final int FONT_TEXT = R.layout.font_text;
    public static final int OPTIONAL_TEXT = R.layout.optional_text;
    public static final int RECYCLER_LIST = R.layout.recycler_list;
    public static final int RECYCLER_WITH_ITEM = R.layout.recycler_with_item;
    /**
     * SETTINGS is the plain settings layout, while LayoutIds2.settings is settings_ids.
     */
    public static final int SETTINGS = R.layout.settings;
    public static final int TEXT = R.layout.text;
    public static final int bannerItem = R.layout.banner_item;
    public static final int captionRow = R.layout.caption_row;
    public static final int detailScreen = R.layout.detail_screen_resids;
    public static final int footerTextLayout = R.layout.footer_text_layout;
    public static final int historyPanel = R.layout.history_panel;
    /**
     * iconRow is the same icon_row that LayoutIds2.iconRow names.
     */
    public static final int iconRow = R.layout.icon_row;
    public static final int linearPair = R.layout.linear_pair;
    /**
     * listPanel and listScreen name list_panel and list_screen. The LayoutIds2 fields with the
     * same names point at the _ids layouts.
     */
    public static final int listPanel = R.layout.list_panel;
    public static final int listScreen = R.layout.list_screen;
    public static final int panelFrame = R.layout.panel_frame;
    public static final int progress = R.layout.progress;
    public static final int progressPanel = R.layout.progress_panel;
    public static final int scrollableRow = R.layout.scrollable_row;
    public static final int searchScreen = R.layout.search_screen;
    public static final int switchRow = R.layout.switch_row;
    public static final int themeItem = R.layout.theme_item;
    /**
     * titleRow is title_row, while LayoutIds2.titleRow is title_row_ids.
     */
    public static final int titleRow = R.layout.title_row;
    public static final int toolbar = R.layout.toolbar;
    public static final int wheelPicker = R.layout.wheel_picker;
}
