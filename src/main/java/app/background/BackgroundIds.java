/*
 * Exposes the app's default background drawable id as one constant; the class cannot be
 * instantiated.
 */
package app.background;

import com.elsanor.launcherios.pro.R;

/** Resource ids this package reads, as defined in the app R class. */
public final class BackgroundIds {
    private BackgroundIds() {
    }

    public static final int defaultBackground = R.drawable.default_background;
}
