/*
 * Copies view ids from the app R class under the same names, so code in app.res can look views up
 * through one class. Each value is an id to pass to a lookup such as findViewById on an inflated
 * layout, not a view. That lookup returns nothing when the layout holds no view with that id.
 */
package app.res;

import com.elsanor.launcherios.pro.R;

/** Resource ids this package reads, as defined in the app R class. */
public final class Ids {
    private Ids() {
    }

    /**
     * Fields keep the R names exactly. A view id removed or renamed in a layout must be changed
     * here too, or this class stops compiling.
     */
    public static final int actionText = R.id.actionText;
    public static final int badgeText = R.id.badgeText;
    public static final int captionText = R.id.captionText;
    public static final int contentLayout = R.id.contentLayout;
    public static final int counterText = R.id.counterText;
    public static final int detailText = R.id.detailText;
    public static final int dividerView = R.id.dividerView;
    public static final int footerLayout = R.id.footerLayout;
    public static final int footnoteText = R.id.footnoteText;
    public static final int fragmentContainer = R.id.fragmentContainer;
    public static final int frameContainer = R.id.frameContainer;
    public static final int headerLayout = R.id.headerLayout;
    public static final int hintText = R.id.hintText;
    public static final int infoText = R.id.infoText;
    public static final int labelText = R.id.labelText;
    public static final int noteText = R.id.noteText;
    public static final int primaryText = R.id.primaryText;
    public static final int secondaryText = R.id.secondaryText;
    public static final int statusText = R.id.statusText;
    public static final int subtitleText = R.id.subtitleText;
    public static final int summaryText = R.id.summaryText;
    public static final int tabLayout = R.id.tabLayout;
    public static final int tertiaryText = R.id.tertiaryText;
    public static final int titleText = R.id.titleText;
    public static final int valueText = R.id.valueText;
}
