/*
 * Gives the subscription screen two colour ids. Each one still has to be resolved to a colour
 * through a Context's resources.
 */
package app.res;

import com.elsanor.launcherios.pro.R;

/** Colours of the subscription screen (SubscActivity): its background and the loading overlay. */
public final class ColorRes {
    private ColorRes() {
    }

    public static final int background = R.color.billing_background;
    public static final int loadingOverlay = R.color.billing_loading_overlay;
}
