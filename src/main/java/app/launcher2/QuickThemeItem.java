/*
 * A TimedThemeItem subclass that adds nothing and passes the display name resource straight
 * through.
 */
package app.launcher2;

public class QuickThemeItem extends TimedThemeItem {

    public QuickThemeItem(int displayNameRes) {
        super(displayNameRes);
    }
}
