/*
 * Gives the clock screens colour ids. The ad banner and timer-button colours are expressed through
 * them.
 */
package app.resids;

import com.elsanor.launcherios.pro.R;

/** Colour ids of the clock screens, as defined in the app R class. */
public final class AppColors {
    private AppColors() {
    }

    public static final int accent = R.color.accent;
    public static final int surface = R.color.surface;
    public static final int border = R.color.dividerColor;
    public static final int text = R.color.textColor;
    // The ad banner of the alarm screens, in the order its builder takes them (see StrongAlertActivity).
    public static final int BANNER_BACKGROUND = accent;
    public static final int BANNER_TEXT = surface;
    public static final int BANNER_BORDER = border;
    public static final int BANNER_STROKE = text;
    // The timer picker's start button, usable or not.
    public static final int buttonEnabled = R.color.primary;
    public static final int buttonDisabled = R.color.unselected;
    /**
     * The lap colours name their own resources, independent of the button colours above.
     */
    public static final int slowestLapColor = R.color.slowestLapColor;
    public static final int fastestLapColor = R.color.fastestLapColor;
}
