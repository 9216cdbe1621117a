/*
 * Holds the three appearance label string ids as constants. The class is abstract, so it is only
 * read through its static fields.
 */
package app.prefs;

import com.elsanor.launcherios.pro.R;

/** Labels of the AI page appearance options (1 light, 2 dark, otherwise follow the system). */
public abstract class ThemeLabelResIds {
    public static final int firstLabel = R.string.ai_appearance_light;
    public static final int secondLabel = R.string.ai_appearance_dark;
    public static final int defaultLabel = R.string.ai_appearance_system;
}
