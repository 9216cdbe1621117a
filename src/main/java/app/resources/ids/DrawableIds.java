/*
 * Holds drawable resource ids as static int constants for other classes to read by name, with no
 * methods, no instance state and no required order of use. The first block gives fixed numeric ids
 * under letter-based names. The rest take their values from two generated R classes, the imported
 * one and com.android.launcher3.R, grouped under short comments.
 */
package app.resources.ids;

import com.elsanor.launcherios.pro.R;

/**
 * Only static final fields are declared, so nothing here changes at run time and the class is used
 * without creating an instance.
 */
public abstract class DrawableIds {
    /**
     * These ids are written as plain numbers, so the compiler does not check them against any R
     * class. They stay correct only while the build keeps assigning these same values to the
     * intended drawables.
     */
    public static final int drawableA = 2131231309;
    /**
     * Each uppercase letter has a plain, a 0 and a 1 field, and each of those series rises with
     * the letter, e.g. drawableA 2131231309 is below drawableB 2131231311, and drawableA0
     * 2131231780 is below drawableB0 2131231781.
     */
    public static final int drawableA0 = 2131231780;
    public static final int drawableA1 = 2131231997;
    public static final int drawableB = 2131231311;
    public static final int drawableB0 = 2131231781;
    public static final int drawableB1 = 2131232005;
    public static final int drawableC = 2131231397;
    public static final int drawableC0 = 2131231782;
    public static final int drawableC1 = 2131232006;
    public static final int drawableD = 2131231398;
    public static final int drawableD0 = 2131231783;
    public static final int drawableD1 = 2131232008;
    public static final int drawableE = 2131231400;
    public static final int drawableE0 = 2131231785;
    public static final int drawableE1 = 2131232015;
    public static final int drawableF = 2131231402;
    public static final int drawableF0 = 2131231786;
    public static final int drawableF1 = 2131232016;
    public static final int drawableG = 2131231403;
    public static final int drawableG0 = 2131231787;
    public static final int drawableG1 = 2131232054;
    public static final int drawableH = 2131231404;
    public static final int drawableH0 = 2131231788;
    public static final int drawableH1 = 2131232056;
    public static final int drawableI = 2131231424;
    public static final int drawableI0 = 2131231789;
    public static final int drawableI1 = 2131232063;
    public static final int drawableJ = 2131231458;
    public static final int drawableJ0 = 2131231793;
    public static final int drawableJ1 = 2131232064;
    public static final int drawableK = 2131231459;
    public static final int drawableK0 = 2131231802;
    public static final int drawableK1 = 2131232065;
    public static final int drawableL = 2131231472;
    public static final int drawableL0 = 2131231803;
    public static final int drawableL1 = 2131232068;
    public static final int drawableM = 2131231473;
    public static final int drawableM0 = 2131231812;
    public static final int drawableM1 = 2131232069;
    public static final int drawableN = 2131231475;
    public static final int drawableN0 = 2131231814;
    public static final int drawableN1 = 2131232070;
    public static final int drawableO = 2131231477;
    public static final int drawableO0 = 2131231825;
    public static final int drawableO1 = 2131232071;
    public static final int drawableP = 2131231506;
    public static final int drawableP0 = 2131231835;
    public static final int drawableP1 = 2131232072;
    public static final int drawableQ = 2131231538;
    public static final int drawableQ0 = 2131231840;
    public static final int drawableQ1 = 2131232073;
    public static final int drawableR = 2131231553;
    public static final int drawableR0 = 2131231841;
    public static final int drawableR1 = 2131232091;
    public static final int drawableS = 2131231555;
    public static final int drawableS0 = 2131231843;
    public static final int drawableS1 = 2131232094;
    public static final int drawableT = 2131231556;
    public static final int drawableT0 = 2131231854;
    public static final int drawableT1 = 2131232120;
    public static final int drawableU = 2131231557;
    public static final int drawableU0 = 2131231864;
    public static final int drawableU1 = 2131232121;
    public static final int drawableV = 2131231558;
    public static final int drawableV0 = 2131231866;
    public static final int drawableV1 = 2131232122;
    public static final int drawableW = 2131231559;
    public static final int drawableW0 = 2131231867;
    public static final int drawableW1 = 2131232125;
    public static final int drawableX = 2131231560;
    public static final int drawableX0 = 2131231868;
    public static final int drawableX1 = 2131232127;
    public static final int drawableY = 2131231561;
    public static final int drawableY0 = 2131231869;
    public static final int drawableY1 = 2131232128;
    public static final int drawableZ = 2131231582;
    public static final int drawableZ0 = 2131231870;
    public static final int drawableZ1 = 2131232129;
    /**
     * The lowercase series sit just below their uppercase partners without overlapping them:
     * drawableLowerZ 2131231307 is below drawableA 2131231309, and drawableLowerZ0 2131231779 is
     * below drawableA0 2131231780. Because each series also rises strictly, no two numeric fields
     * in this class share a value.
     */
    public static final int drawableLowerA = 2131230865;
    public static final int drawableLowerA0 = 2131231585;
    public static final int drawableLowerA1 = 2131231871;
    /**
     * Only letters a through d have a 2 field. drawableLowerA2 2131232136 is above every 1 value,
     * the highest of which is drawableZ1 2131232129.
     */
    public static final int drawableLowerA2 = 2131232136;
    public static final int drawableLowerB = 2131230866;
    public static final int drawableLowerB0 = 2131231587;
    public static final int drawableLowerB1 = 2131231872;
    public static final int drawableLowerB2 = 2131232160;
    public static final int drawableLowerC = 2131231004;
    public static final int drawableLowerC0 = 2131231588;
    public static final int drawableLowerC1 = 2131231873;
    public static final int drawableLowerC2 = 2131232176;
    public static final int drawableLowerD = 2131231006;
    public static final int drawableLowerD0 = 2131231589;
    public static final int drawableLowerD1 = 2131231886;
    public static final int drawableLowerD2 = 2131232177;
    public static final int drawableLowerE = 2131231007;
    public static final int drawableLowerE0 = 2131231614;
    public static final int drawableLowerE1 = 2131231894;
    public static final int drawableLowerF = 2131231013;
    public static final int drawableLowerF0 = 2131231645;
    public static final int drawableLowerF1 = 2131231895;
    public static final int drawableLowerG = 2131231014;
    public static final int drawableLowerG0 = 2131231690;
    public static final int drawableLowerG1 = 2131231896;
    public static final int drawableLowerH = 2131231022;
    public static final int drawableLowerH0 = 2131231693;
    public static final int drawableLowerH1 = 2131231897;
    public static final int drawableLowerI = 2131231137;
    public static final int drawableLowerI0 = 2131231698;
    public static final int drawableLowerI1 = 2131231902;
    public static final int drawableLowerJ = 2131231155;
    public static final int drawableLowerJ0 = 2131231702;
    public static final int drawableLowerJ1 = 2131231909;
    public static final int drawableLowerK = 2131231171;
    public static final int drawableLowerK0 = 2131231707;
    public static final int drawableLowerK1 = 2131231917;
    public static final int drawableLowerL = 2131231172;
    public static final int drawableLowerL0 = 2131231709;
    public static final int drawableLowerL1 = 2131231920;
    public static final int drawableLowerM = 2131231173;
    public static final int drawableLowerM0 = 2131231732;
    public static final int drawableLowerM1 = 2131231922;
    public static final int drawableLowerN = 2131231174;
    public static final int drawableLowerN0 = 2131231734;
    public static final int drawableLowerN1 = 2131231924;
    public static final int drawableLowerO = 2131231175;
    public static final int drawableLowerO0 = 2131231740;
    public static final int drawableLowerO1 = 2131231926;
    public static final int drawableLowerP = 2131231176;
    public static final int drawableLowerP0 = 2131231741;
    public static final int drawableLowerP1 = 2131231927;
    public static final int drawableLowerQ = 2131231177;
    public static final int drawableLowerQ0 = 2131231744;
    public static final int drawableLowerQ1 = 2131231928;
    public static final int drawableLowerR = 2131231179;
    public static final int drawableLowerR0 = 2131231748;
    public static final int drawableLowerR1 = 2131231929;
    public static final int drawableLowerS = 2131231180;
    public static final int drawableLowerS0 = 2131231750;
    public static final int drawableLowerS1 = 2131231935;
    public static final int drawableLowerT = 2131231187;
    public static final int drawableLowerT0 = 2131231753;
    public static final int drawableLowerT1 = 2131231937;
    public static final int drawableLowerU = 2131231251;
    public static final int drawableLowerU0 = 2131231759;
    public static final int drawableLowerU1 = 2131231943;
    public static final int drawableLowerV = 2131231276;
    public static final int drawableLowerV0 = 2131231760;
    public static final int drawableLowerV1 = 2131231959;
    public static final int drawableLowerW = 2131231287;
    public static final int drawableLowerW0 = 2131231761;
    public static final int drawableLowerW1 = 2131231960;
    public static final int drawableLowerX = 2131231288;
    public static final int drawableLowerX0 = 2131231777;
    public static final int drawableLowerX1 = 2131231965;
    public static final int drawableLowerY = 2131231299;
    public static final int drawableLowerY0 = 2131231778;
    public static final int drawableLowerY1 = 2131231992;
    public static final int drawableLowerZ = 2131231307;
    public static final int drawableLowerZ0 = 2131231779;
    public static final int drawableLowerZ1 = 2131231994;

    // App icons of the built-in icon pack (AppIconProvider).
    public static final int browser = R.drawable.ic_app_browser;
    /**
     * From here on each value is read from a generated R class, so it follows whatever id the
     * build assigns. Removing or renaming the named drawable breaks compilation here rather than
     * failing silently at run time.
     */
    public static final int calculator = R.drawable.ic_app_calculator;
    public static final int calendar = R.drawable.ic_app_calendar;
    public static final int camera = R.drawable.ic_app_camera;
    public static final int contacts = R.drawable.ic_app_contacts;
    public static final int dialer = R.drawable.ic_app_dialer;
    public static final int email = R.drawable.ic_app_email;
    public static final int files = R.drawable.ic_app_files;
    public static final int health = R.drawable.ic_app_health;
    public static final int homes = R.drawable.ic_app_homes;
    public static final int maps = R.drawable.ic_app_maps;
    public static final int messaging = R.drawable.ic_app_messaging;
    public static final int music = R.drawable.ic_app_music;
    public static final int notes = R.drawable.ic_app_notes;
    public static final int playStore = R.drawable.ic_app_play_store;
    public static final int radio = R.drawable.ic_app_radio;
    public static final int settings = R.drawable.ic_app_settings;
    public static final int videoCall = R.drawable.ic_app_video_call;
    public static final int voice = R.drawable.ic_app_voice;

    // Sample icons of the icon studio preview (icons group).
    public static final int defaultIcon1 = R.drawable.icons_default_1;
    /**
     * The number at the end of each field name matches the number in its resource name, running
     * from 1 to 22 with none skipped.
     */
    public static final int defaultIcon2 = R.drawable.icons_default_2;
    public static final int defaultIcon3 = R.drawable.icons_default_3;
    public static final int defaultIcon4 = R.drawable.icons_default_4;
    public static final int defaultIcon5 = R.drawable.icons_default_5;
    public static final int defaultIcon6 = R.drawable.icons_default_6;
    public static final int defaultIcon7 = R.drawable.icons_default_7;
    public static final int defaultIcon8 = R.drawable.icons_default_8;
    public static final int defaultIcon9 = R.drawable.icons_default_9;
    public static final int defaultIcon10 = R.drawable.icons_default_10;
    public static final int defaultIcon11 = R.drawable.icons_default_11;
    public static final int defaultIcon12 = R.drawable.icons_default_12;
    public static final int defaultIcon13 = R.drawable.icons_default_13;
    public static final int defaultIcon14 = R.drawable.icons_default_14;
    public static final int defaultIcon15 = R.drawable.icons_default_15;
    public static final int defaultIcon16 = R.drawable.icons_default_16;
    public static final int defaultIcon17 = R.drawable.icons_default_17;
    public static final int defaultIcon18 = R.drawable.icons_default_18;
    public static final int defaultIcon19 = R.drawable.icons_default_19;
    public static final int defaultIcon20 = R.drawable.icons_default_20;
    public static final int defaultIcon21 = R.drawable.icons_default_21;
    public static final int defaultIcon22 = R.drawable.icons_default_22;
    // Overlay textures T1..T50 of the icon studio and built-in icons of known apps.
    public static final int texture1 = R.drawable.icons_texture_1;
    public static final int texture2 = R.drawable.icons_texture_2;
    public static final int texture3 = R.drawable.icons_texture_3;
    public static final int texture4 = R.drawable.icons_texture_4;
    public static final int texture5 = R.drawable.icons_texture_5;
    public static final int texture6 = R.drawable.icons_texture_6;
    public static final int texture7 = R.drawable.icons_texture_7;
    public static final int texture8 = R.drawable.icons_texture_8;
    public static final int texture9 = R.drawable.icons_texture_9;
    public static final int texture10 = R.drawable.icons_texture_10;
    public static final int texture11 = R.drawable.icons_texture_11;
    public static final int texture12 = R.drawable.icons_texture_12;
    public static final int texture13 = R.drawable.icons_texture_13;
    public static final int texture14 = R.drawable.icons_texture_14;
    public static final int texture15 = R.drawable.icons_texture_15;
    public static final int texture16 = R.drawable.icons_texture_16;
    public static final int texture17 = R.drawable.icons_texture_17;
    public static final int texture18 = R.drawable.icons_texture_18;
    public static final int texture19 = R.drawable.icons_texture_19;
    public static final int texture20 = R.drawable.icons_texture_20;
    public static final int texture21 = R.drawable.icons_texture_21;
    public static final int texture22 = R.drawable.icons_texture_22;
    public static final int texture23 = R.drawable.icons_texture_23;
    public static final int texture24 = R.drawable.icons_texture_24;
    public static final int texture25 = R.drawable.icons_texture_25;
    public static final int texture26 = R.drawable.icons_texture_26;
    public static final int texture27 = R.drawable.icons_texture_27;
    public static final int texture28 = R.drawable.icons_texture_28;
    public static final int texture29 = R.drawable.icons_texture_29;
    public static final int texture30 = R.drawable.icons_texture_30;
    public static final int texture31 = R.drawable.icons_texture_31;
    public static final int texture32 = R.drawable.icons_texture_32;
    public static final int texture33 = R.drawable.icons_texture_33;
    public static final int texture34 = R.drawable.icons_texture_34;
    public static final int texture35 = R.drawable.icons_texture_35;
    public static final int texture36 = R.drawable.icons_texture_36;
    public static final int texture37 = R.drawable.icons_texture_37;
    public static final int texture38 = R.drawable.icons_texture_38;
    public static final int texture39 = R.drawable.icons_texture_39;
    public static final int texture40 = R.drawable.icons_texture_40;
    public static final int texture41 = R.drawable.icons_texture_41;
    public static final int texture42 = R.drawable.icons_texture_42;
    public static final int texture43 = R.drawable.icons_texture_43;
    public static final int texture44 = R.drawable.icons_texture_44;
    public static final int texture45 = R.drawable.icons_texture_45;
    public static final int texture46 = R.drawable.icons_texture_46;
    public static final int texture47 = R.drawable.icons_texture_47;
    public static final int texture48 = R.drawable.icons_texture_48;
    public static final int texture49 = R.drawable.icons_texture_49;
    public static final int texture50 = R.drawable.icons_texture_50;
    /**
     * This field and the two after it use icons_app_ resource names rather than texture names, so
     * they are not part of the numbered texture series.
     */
    public static final int chromeIcon = R.drawable.icons_app_chrome;
    public static final int skypeIcon = R.drawable.icons_app_skype;
    public static final int skypeInsidersIcon = R.drawable.icons_app_skype_insiders;
    // Icon studio placeholders.
    public static final int iconPackLoadError = R.drawable.icons_icon_pack_load_error;
    public static final int iconPackPlaceholder = R.drawable.icons_icon_pack_placeholder;
    public static final int imgLoadError = R.drawable.icons_img_load_error;
    public static final int imgNoInternet = R.drawable.icons_img_no_internet;
    public static final int loadErrorImage = R.drawable.icons_load_error_image;
    public static final int newIconPackBackground = R.drawable.icons_new_icon_pack_background;
    /**
     * BoolIds.useAlternateNewIconPackBackground has a matching name. This class stores both
     * background ids and makes no choice between them.
     */
    public static final int newIconPackBackgroundAlternate = R.drawable.icons_new_icon_pack_background_alternate;
    public static final int selectedBackground = R.drawable.icons_selected_background;
    public static final int shapeIos = R.drawable.icons_shape_ios;
    public static final int shapeOval = R.drawable.icons_shape_oval;
    public static final int shapeRoundSquare = R.drawable.icons_shape_round_square;
    public static final int shapeSamsung = R.drawable.icons_shape_samsung;
    public static final int shapeSquare = R.drawable.icons_shape_square;
    public static final int unselectedBackground = R.drawable.icons_unselected_background;
    // Icon studio placeholders.
    public static final int pagerDotSelected = R.drawable.icons_pager_dot_selected;
    public static final int pagerDotUnselected = R.drawable.icons_pager_dot_unselected;
    public static final int stepDot = R.drawable.icons_step_dot;
    // Coin tier badges (app.premium.CoinSettings.setTierBadge), lowest tier first.
    public static final int coinTierBadge1 = R.drawable.coin_tier_badge_1;
    public static final int coinTierBadge2 = R.drawable.coin_tier_badge_2;
    public static final int coinTierBadge3 = R.drawable.coin_tier_badge_3;
    public static final int coinTierBadge4 = R.drawable.coin_tier_badge_4;
    public static final int coinTierBadge5 = R.drawable.coin_tier_badge_5;
    /** Watch-ads row of the coin shop (com.norravo.ralvetra.purchase.PurchaseAdapter). */
    public static final int icWatchAds = R.drawable.ic_videos;
    // Coin shop list rows (com.norravo.ralvetra.purchase.PurchaseListItem defaults).
    public static final int ic_header = R.drawable.billing_ic_header;
    public static final int ic_task = R.drawable.billing_ic_task;

    // Banner carousels, list headers and empty states (ui.banner).
    public static final int icButton = R.drawable.start_ic_button;
    public static final int icBack = R.drawable.start_ic_back;
    public static final int imgNoItem = R.drawable.start_img_no_item;
    // store screens
    public static final int applyIcon = com.android.launcher3.R.drawable.store_apply_icon;
    public static final int coinIcon = com.android.launcher3.R.drawable.store_coin_icon;
    public static final int creditIcon = com.android.launcher3.R.drawable.store_credit_icon;
    public static final int emptyIcon = com.android.launcher3.R.drawable.store_empty_icon;
    public static final int icCoin = com.android.launcher3.R.drawable.store_ic_coin;
    public static final int icCreditBadge = com.android.launcher3.R.drawable.store_ic_credit_badge;
    public static final int icFavorite = com.android.launcher3.R.drawable.store_ic_favorite;
    public static final int icFavorited = com.android.launcher3.R.drawable.store_ic_favorited;
    public static final int icFreeTheme = com.android.launcher3.R.drawable.store_ic_free_theme;
    public static final int icLike = com.android.launcher3.R.drawable.store_ic_like;
    public static final int icLiked = com.android.launcher3.R.drawable.store_ic_liked;
    public static final int icOwned = com.android.launcher3.R.drawable.store_ic_owned;
    public static final int ic_icon_error = com.android.launcher3.R.drawable.store_ic_icon_error;
    public static final int ic_icon_placeholder = com.android.launcher3.R.drawable.store_ic_icon_placeholder;
    public static final int ic_tab_icons = com.android.launcher3.R.drawable.store_ic_tab_icons;
    public static final int ic_tab_profile = com.android.launcher3.R.drawable.store_ic_tab_profile;
    public static final int ic_tab_themes = com.android.launcher3.R.drawable.store_ic_tab_themes;
    public static final int ic_tab_wallpapers = com.android.launcher3.R.drawable.store_ic_tab_wallpapers;
    public static final int img_category_default = com.android.launcher3.R.drawable.store_img_category_default;
    public static final int img_category_first = com.android.launcher3.R.drawable.store_img_category_first;
    public static final int img_category_second = com.android.launcher3.R.drawable.store_img_category_second;
    public static final int img_category_third = com.android.launcher3.R.drawable.store_img_category_third;
    public static final int placeholderBadgeCard = com.android.launcher3.R.drawable.store_placeholder_badge_card;
    public static final int placeholderCard = com.android.launcher3.R.drawable.store_placeholder_card;
    public static final int popupBackground = com.android.launcher3.R.drawable.store_popup_background;
    public static final int thumbPlaceholder = com.android.launcher3.R.drawable.store_thumb_placeholder;
    public static final int toggleCheckedBackground = com.android.launcher3.R.drawable.store_toggle_checked_background;
    public static final int toggleUncheckedBackground = com.android.launcher3.R.drawable.store_toggle_unchecked_background;
    // Purchase and earned-coin dialogs.
    public static final int purchaseSuccessIcon = R.drawable.billing_purchase_success;
    /**
     * This field's name is close to icCoin and coinIcon above, but those read
     * com.android.launcher3.R under different resource names, so the three are separate drawables.
     */
    public static final int ic_coin = R.drawable.billing_ic_coin;
    // Wallpaper packs.
    public static final int collectionCover = com.android.launcher3.R.drawable.wallpack_collection_cover;
    /** Icon pack grid: the default pack's preview and the select-mode check boxes. */
    public static final int defaultPackBackground = com.android.launcher3.R.drawable.icons_default_pack_background;
    /**
     * The resource names differ from the field names, so searching the resources for "checkbox"
     * will not find these drawables.
     */
    public static final int checkboxChecked = com.android.launcher3.R.drawable.ic_sequare_check;
    public static final int checkboxUnchecked = com.android.launcher3.R.drawable.ic_sequare_uncheck;
    /** Launcher preview wallpaper when the pack has none (LauncherFragment). */
    public static final int defaultWallpaper = com.android.launcher3.R.drawable.theme_preview_default_wallpaper;
}
