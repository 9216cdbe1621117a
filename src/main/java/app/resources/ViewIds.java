/*
 * Names the view ids of a banner with an image, a title, a description and cancel and download
 * buttons. The values are ids for findViewById and match the R field names exactly.
 */
package app.resources;

import com.elsanor.launcherios.pro.R;

/** Resource ids this package reads, as defined in the app R class. */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int banner_description = R.id.banner_description;
    public static final int banner_image = R.id.banner_image;
    public static final int banner_title = R.id.banner_title;
    public static final int cancel_button = R.id.cancel_button;
    public static final int download_button = R.id.download_button;
}
