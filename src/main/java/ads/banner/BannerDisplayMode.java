/*
 * Banner display modes; the default listeners act on INVISIBLE alone.
 */
package ads.banner;

public enum BannerDisplayMode {
    GONE,
    INVISIBLE,
    NO_SHIMMER,
    SHOW_CROSS;
}
