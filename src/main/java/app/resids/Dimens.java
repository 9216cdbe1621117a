/*
 * Gives the reorderable clock rows six dimension ids from com.android.launcher3.R, not the app R
 * class the other files here import. Each one is resolved to pixels through a Context.
 */
package app.resids;

import com.android.launcher3.R;

/** Dimensions of the reorderable clock list rows (reorder.BaseClockViewHolder, ClockViewHolder). */
public final class Dimens {
    private Dimens() {
    }

    public static final int BUTTON_WIDTH = R.dimen.reorder_button_width;
    public static final int SPACING = R.dimen.reorder_spacing;
    public static final int HEADER_HEIGHT = R.dimen.reorder_header_height;
    public static final int CONTENT_HEIGHT = R.dimen.reorder_content_height;
    public static final int EXTRA_HEIGHT = R.dimen.reorder_extra_height;
    public static final int FOOTER_HEIGHT = R.dimen.reorder_footer_height;
}
