package app.resources.ids;

/**
 * Resource id constants. WallpaperAdapter2 reads the isTabletLayout and isWideLayout values as literals.
 */
public abstract class BoolIds {
    public static final int boolA = 2131034122;
    public static final int isTabletLayout = 2131034123;
    public static final int boolC = 2131034124;
    public static final int isWideLayout = 2131034126;
    // store screens
    public static final int defaultLoading = com.android.launcher3.R.bool.store_default_loading;
    public static final int isLargeScreen = com.android.launcher3.R.bool.store_is_large_screen;
    public static final int isPremium = com.android.launcher3.R.bool.store_is_premium;
    public static final int isPremiumDefault = com.android.launcher3.R.bool.store_is_premium_default;
    public static final int isTablet = com.android.launcher3.R.bool.store_is_tablet;
    public static final int largeScreen = com.android.launcher3.R.bool.store_large_screen;
    // wallpaper preview's home screen profile (app.grid.HomeScreenProfilesKt)
    public static final int isLandscape = com.android.launcher3.R.bool.isLandscape;
    public static final int isLargeTablet = com.android.launcher3.R.bool.store_is_large_tablet;
    // grid spacing (app.ui.SpacingItemDecoration)
    public static final int compactSpacing = com.android.launcher3.R.bool.compact_spacing;
    /** Icon pack grids: 3 columns on medium screens. */
    public static final int mediumScreen = com.android.launcher3.R.bool.icons_medium_screen;
    /** The "new icon pack" tile's background in dark mode. */
    public static final int useAlternateNewIconPackBackground = com.android.launcher3.R.bool.icons_alternate_new_pack_background;
    /** Launcher preview layout flags (LauncherFragment). */
    public static final int isMultiBigger = com.android.launcher3.R.bool.theme_preview_multi_bigger;
    public static final int hasScreenCut = com.android.launcher3.R.bool.theme_preview_screen_cut;
    public static final int isTwelveCol = com.android.launcher3.R.bool.theme_preview_twelve_col;
}
