/*
 * Holds the R.font id of the default font; ResourcesCompat.getFont loads it from a Context.
 */
package res;

import com.elsanor.launcherios.pro.R;

/** Resource ids this package reads, as defined in the app R class. */
public final class FontIds {
    private FontIds() {
    }

    public static final int defaultFont = R.font.default_font;
}
