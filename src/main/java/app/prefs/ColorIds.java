/*
 * Re-exports color resource ids from the app R class so code in app.prefs reads them through a
 * single holder. The private constructor keeps the class from being instantiated. Each field
 * carries the same name as its R color, so a renamed or removed color resource stops the build at
 * this class. That makes this the list of colors these views depend on.
 */
package app.prefs;

import com.elsanor.launcherios.pro.R;

/** Resource ids this package reads, as defined in the app R class. */
public final class ColorIds {
    private ColorIds() {
    }

    /**
     * Values are the R ids themselves, not resolved colors. Callers still resolve them against a
     * Context, so theme and night-mode variants apply.
     */
    public static final int DELETE_CONFIRM = R.color.DELETE_CONFIRM;
    public static final int accent = R.color.accent;
    public static final int boldDividerColor = R.color.boldDividerColor;
    public static final int bottomNavSelected = R.color.bottomNavSelected;
    public static final int dangerAccent = R.color.dangerAccent;
    public static final int dangerBackground = R.color.dangerBackground;
    public static final int dangerText = R.color.dangerText;
    public static final int defaultLapColor = R.color.defaultLapColor;
    public static final int destructive = R.color.destructive;
    public static final int dividerColor = R.color.dividerColor;
    public static final int itemBackground = R.color.itemBackground;
    public static final int m = R.color.m;
    public static final int neutralAccent = R.color.neutralAccent;
    public static final int neutralBackground = R.color.neutralBackground;
    public static final int neutralText = R.color.neutralText;
    public static final int option_default = R.color.option_default;
    public static final int option_destructive = R.color.option_destructive;
    public static final int primaryColor = R.color.primaryColor;
    public static final int switchOffColor = R.color.switchOffColor;
    public static final int switchOnColor = R.color.switchOnColor;
    public static final int textColor = R.color.textColor;
    public static final int tintColor = R.color.tintColor;
}
