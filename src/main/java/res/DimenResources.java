/*
 * R.dimen ids; getDimension or getDimensionPixelSize converts each to pixels for the current
 * screen.
 */
package res;

import com.elsanor.launcherios.pro.R;

/** Dimension ids the AI page reads, as defined in the app R class. */
public final class DimenResources {
    private DimenResources() {
    }

    public static final int dialog_text_size = R.dimen.dialog_text_size;
    public static final int suggestion_pivot_x = R.dimen.suggestion_pivot_x;
}
