package app.prefs;

import com.elsanor.launcherios.pro.R;

/** Labels of the appearance options: 1 light, 2 dark, anything else follows the system. */
final class ThemeLabelResIds {
    private ThemeLabelResIds() {
    }

    static final int firstLabel = R.string.appearance_light;
    static final int secondLabel = R.string.appearance_dark;
    static final int defaultLabel = R.string.appearance_system;
}
