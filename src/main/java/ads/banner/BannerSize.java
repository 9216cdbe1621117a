/*
 * Banner layout sizes; BannerConfigBuilder starts from SMALL unless setSize picks another.
 */
package ads.banner;

public enum BannerSize {
        SMALL,
        MEDIUM,
        SEARCH,
        SEARCH_NEW,
        EXTREME_SMALL,
        FULLSCREEN,
        SEARCH_FULL_CLICK,
        SMALL_FULL_CLICK,
        EXTREME_SMALL_FULL_CLICK,
        MEDIUM_AUTO_LAYOUT,
        MEDIUM_CLASSIC_AUTO_LAYOUT

}
