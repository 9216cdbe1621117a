/*
 * Gathers the gallery's layout, view, dimension, colour, boolean and string resource ids into
 * nested holder classes, so gallery code reads them as names like
 * AppResources.DimenRes.cornerRadius instead of reaching into R. Every value is a static final
 * copy of an R id. Each nested class is therefore only a named lookup table, with no state and no
 * behaviour.
 */
package app.gallery;

/**
 * Resource ids the gallery lists read, grouped by resource type.
 */
public final class AppResources {
    /**
     * Private so the holder is never instantiated; only its nested constants are used.
     */
    private AppResources() {
    }

    public static final class LayoutIds {
        public static final int adUtilities = R.layout.native_ad_3rd_view_medium_utilities;
    }

    public static final class ViewIds {
        public static final int nativeAdFrame = R.id.native_ad_frame;
    }

    /**
     * Dimension ids only; a caller resolves each one through Resources to get a pixel size.
     */
    public static final class DimenRes {
        public static final int adPadding = R.dimen.gallery_ad_padding;
        public static final int cornerRadius = R.dimen.gallery_corner_radius;
        public static final int dividerHeight = R.dimen.gallery_divider_height;
        public static final int dividerInset = R.dimen.gallery_divider_inset;
        public static final int elevation = R.dimen.gallery_elevation;
        public static final int gridHorizontalPadding = R.dimen.gallery_grid_horizontal_padding;
        public static final int gridItemPadding = R.dimen.gallery_grid_item_padding;
        public static final int gridSideMargin = R.dimen.gallery_grid_side_margin;
        public static final int headerTextSize = R.dimen.gallery_header_text_size;
        public static final int headerTextSizeLarge = R.dimen.gallery_header_text_size_large;
        public static final int mediaGridPadding = R.dimen.gallery_media_grid_padding;
        public static final int promoTextSize = R.dimen.gallery_promo_text_size;
        public static final int promoTopPadding = R.dimen.gallery_promo_top_padding;
        public static final int titleTopMargin = R.dimen.gallery_title_top_margin;
    }

    public static final class ColorRes {
        public static final int dividerColor = R.color.gallery_divider;
        public static final int promoText = R.color.gallery_promo_text;
    }

    /**
     * A boolean resource, so its value can differ by resource qualifier, such as screen size or
     * orientation.
     */
    public static final class BoolRes {
        public static final int promoTop = R.bool.gallery_promo_top;
    }

    public static final class R_string {
        public static final int favoritesPromo = R.string.gallery_favorites_promo;
        public static final int photoAndVideoCount = R.string.gallery_photo_and_video_count;
        public static final int photoCount = R.string.gallery_photo_count;
        public static final int videoCount = R.string.gallery_video_count;
    }
}
