/*
 * R.layout ids to pass to an inflater. Several Java names drop the _res suffix of their resource,
 * so LayoutIds.imageText reads image_text_res while Layouts.image_text reads image_text, two
 * different layouts.
 */
package res;

import com.elsanor.launcherios.pro.R;

/** Resource ids this package reads, as defined in the app R class. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int defaultLayout = R.layout.default_layout;
    public static final int detailPanel = R.layout.detail_panel;
    public static final int fourText = R.layout.four_text;
    public static final int frameButton = R.layout.frame_button;
    public static final int frameContainer = R.layout.frame_container_res;
    public static final int homePager = R.layout.home_pager;
    public static final int imageText = R.layout.image_text_res;
    public static final int mainDrawer = R.layout.main_drawer;
    public static final int recyclerBinding2 = R.layout.recycler_binding2;
    public static final int recyclerList = R.layout.recycler_list_res;
    /**
     * This recyclerList is a layout. ViewIds.recyclerList has the same name but is a view id, and
     * the two are not interchangeable.
     */
    public static final int recyclerPanel = R.layout.recycler_panel_res;
    public static final int relativeImage = R.layout.relative_image;
    public static final int relativeText = R.layout.relative_text;
    public static final int scrollPanel = R.layout.scroll_panel;
    public static final int searchBar = R.layout.search_bar;
    public static final int seekbar = R.layout.seekbar;
    /**
     * settings reads settings_res, a different layout from Layouts.settingsList.
     */
    public static final int settings = R.layout.settings_res;
    public static final int singleText = R.layout.single_text;
    public static final int textRecycler = R.layout.text_recycler;
    public static final int textView = R.layout.text_view;
    public static final int titledList = R.layout.titled_list;
    public static final int videoPlayer = R.layout.video_player;
}
