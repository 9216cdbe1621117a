package resids;

import com.elsanor.launcherios.pro.R;

/** Colour ids of the clock screens, as defined in the app R class. */
public final class AppColors {
    private AppColors() {
    }

    public static final int accent = R.color.accent;
    public static final int surface = R.color.surface;
    public static final int slowestLapColor = R.color.slowestLapColor;
    public static final int fastestLapColor = R.color.fastestLapColor;
}
