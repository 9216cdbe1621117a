/*
 * Holds the CustomBanner styleable array and its attribute indexes from R.
 */
package res;

import com.elsanor.launcherios.pro.R;

/** Styleable of CustomBanner (row layout, its image / title / hidden view ids, hide-last flag). */
public final class BannerStyleable {
    private BannerStyleable() {
    }

    /**
     * attrs is what goes to obtainStyledAttributes; the other fields are indexes into the
     * TypedArray it returns, not attribute ids.
     */
    public static final int[] attrs = R.styleable.CustomBanner;
    public static final int layoutAttr = R.styleable.CustomBanner_banner_layout;
    public static final int imageViewAttr = R.styleable.CustomBanner_banner_image_view;
    public static final int titleViewAttr = R.styleable.CustomBanner_banner_title_view;
    public static final int hiddenViewAttr = R.styleable.CustomBanner_banner_hidden_view;
    public static final int hideLastAttr = R.styleable.CustomBanner_banner_hide_last;
}
