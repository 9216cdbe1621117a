/*
 * Names layout ids from the app R class, for inflation by the code that reads app.resources.ids.
 * Field names mix camelCase and snake_case. Several differ from their resources, mostly by an _ids
 * suffix that keeps these layouts apart from same-named ones in app.resids.LayoutIdRegistry. Each
 * value is an id to hand to an inflater, and the layout's own views still have to be looked up
 * after inflation.
 */
package app.resources.ids;

import com.elsanor.launcherios.pro.R;

/** Resource ids this package reads, as defined in the app R class. */
public final class LayoutIds2 {
    private LayoutIds2() {
    }

    public static final int adItem = R.layout.ad_item;
    public static final int badgeCard = R.layout.badge_card;
    public static final int bottomNav = R.layout.bottom_nav;
    public static final int cardFrame = R.layout.card_frame;
    public static final int cardImage = R.layout.card_image;
    public static final int cardPreview = R.layout.card_preview;
    public static final int cardRow = R.layout.card_row;
    /**
     * card_view_four_view and the constraint_layout fields keep their resource names as written;
     * the counting words are part of each name.
     */
    public static final int card_view_four_view = R.layout.card_view_four_view;
    public static final int collapsingDetail = R.layout.collapsing_detail;
    public static final int color_picker_dialog = R.layout.color_picker_dialog;
    public static final int constraint_form = R.layout.constraint_form;
    public static final int constraint_layout_eight_view = R.layout.constraint_layout_eight_view;
    public static final int constraint_layout_five_view = R.layout.constraint_layout_five_view;
    public static final int constraint_layout_four_view = R.layout.constraint_layout_four_view;
    public static final int constraint_layout_preview_item = R.layout.constraint_layout_preview_item;
    public static final int constraint_layout_preview_text = R.layout.constraint_layout_preview_text;
    public static final int constraint_layout_seven_view = R.layout.constraint_layout_seven_view;
    public static final int constraint_layout_ten_view = R.layout.constraint_layout_ten_view;
    public static final int constraint_layout_text_image = R.layout.constraint_layout_text_image;
    public static final int constraint_layout_text_image_four = R.layout.constraint_layout_text_image_four;
    public static final int constraint_text = R.layout.constraint_text;
    public static final int container_linear = R.layout.container_linear;
    public static final int contentList = R.layout.content_list;
    /** The favourites / my items grid (BaseGridFragment); content_list is the theme preview screen. */
    public static final int contentGrid = R.layout.content_grid;
    public static final int detailRows = R.layout.detail_rows;
    public static final int dialogContent = R.layout.dialog_content;
    /**
     * fontText is font_text_ids, not the font_text that LayoutIdRegistry.FONT_TEXT names.
     */
    public static final int fontText = R.layout.font_text_ids;
    public static final int frame = R.layout.frame;
    public static final int frameImageText = R.layout.frame_image_text;
    public static final int frame_text = R.layout.frame_text;
    public static final int galleryItem = R.layout.gallery_item;
    public static final int header = R.layout.header;
    /**
     * header_row is header_row_ids, and header above is a separate layout.
     */
    public static final int header_row = R.layout.header_row_ids;
    public static final int homeScreen = R.layout.home_screen;
    public static final int icon = R.layout.icon;
    public static final int iconCard = R.layout.icon_card;
    public static final int iconEdit = R.layout.icon_edit;
    public static final int iconLabel = R.layout.icon_label;
    /**
     * iconRow is the shared icon_row with no suffix, the same layout LayoutIdRegistry.iconRow
     * names, so editing it changes both users.
     */
    public static final int iconRow = R.layout.icon_row;
    public static final int icon_text_row = R.layout.icon_text_row;
    public static final int imagePair = R.layout.image_pair;
    /**
     * imageText is image_text_ids. imageTextRow and imageTitle are unrelated layouts despite the
     * shared prefix.
     */
    public static final int imageText = R.layout.image_text_ids;
    public static final int imageTextRow = R.layout.image_text_row;
    public static final int imageTitle = R.layout.image_title;
    public static final int indicatorCard = R.layout.indicator_card;
    /**
     * iosTab is the ios_tab layout, and tabBar and tabGrid below are separate tab layouts.
     */
    public static final int iosTab = R.layout.ios_tab;
    /**
     * itemAllIconPacks is the camelCase form of item_all_icon_packs.
     */
    public static final int itemAllIconPacks = R.layout.item_all_icon_packs;
    public static final int itemHeader = R.layout.item_header;
    public static final int labeledIcon = R.layout.labeled_icon;
    public static final int linearPanel = R.layout.linear_panel;
    public static final int linearRecycler = R.layout.linear_recycler;
    public static final int list = R.layout.list;
    /**
     * listPanel is list_panel_ids, not the list_panel of LayoutIdRegistry.listPanel, and
     * list_panel3 below is a third layout.
     */
    public static final int listPanel = R.layout.list_panel_ids;
    /** The theme banner screen; list_panel_ids is the store's category row. */
    public static final int listPanelBanner = R.layout.list_panel_banner;
    /**
     * listScreen is list_screen_ids, while LayoutIdRegistry.listScreen is list_screen.
     */
    public static final int listScreen = R.layout.list_screen_ids;
    public static final int list_panel3 = R.layout.list_panel3;
    public static final int lottieCard = R.layout.lottie_card;
    public static final int mainScreen = R.layout.main_screen;
    public static final int mediaCard = R.layout.media_card;
    public static final int onboardingPager = R.layout.onboarding_pager;
    public static final int pagerCard = R.layout.pager_card;
    public static final int profileDetail = R.layout.profile_detail;
    public static final int profile_card = R.layout.profile_card;
    public static final int promoCard = R.layout.promo_card;
    /**
     * recyclerPage, recyclerText and recycler_linear mix naming styles; recycler_linear and
     * linearRecycler above are two different layouts.
     */
    public static final int recyclerPage = R.layout.recycler_page;
    public static final int recyclerText = R.layout.recycler_text;
    public static final int recycler_linear = R.layout.recycler_linear;
    public static final int scrollContent = R.layout.scroll_content;
    public static final int scrollHeader = R.layout.scroll_header;
    public static final int scrollRecycler = R.layout.scroll_recycler;
    public static final int scrollText = R.layout.scroll_text;
    public static final int searchPanel = R.layout.search_panel;
    /**
     * settings and settingsItem point at _ids layouts, while LayoutIdRegistry.SETTINGS is the
     * plain settings layout.
     */
    public static final int settings = R.layout.settings_ids;
    public static final int settingsItem = R.layout.settings_item_ids;
    public static final int tabBar = R.layout.tab_bar;
    public static final int tabGrid = R.layout.tab_grid;
    public static final int textListItem = R.layout.text_list_item;
    public static final int themeList = R.layout.theme_list;
    public static final int threeLabels = R.layout.three_labels;
    /**
     * titleRow is title_row_ids, while LayoutIdRegistry.titleRow is title_row; title_text below is
     * unrelated.
     */
    public static final int titleRow = R.layout.title_row_ids;
    public static final int title_text = R.layout.title_text;
    public static final int twoAnimCard = R.layout.two_anim_card;
    /**
     * view_four_font is snake_case like its resource. Any field added here must match its R name,
     * or the class will not compile.
     */
    public static final int view_four_font = R.layout.view_four_font;
}
