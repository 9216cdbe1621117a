/*
 * Gives the guide its action button view id as a plain int constant.
 */
package tutorialres;

import com.elsanor.launcherios.pro.R;

/** Resource ids this package reads, as defined in the app R class. */
public final class GuideViewIds {
    private GuideViewIds() {
    }

    public static final int actionButton = R.id.actionButton;
}
