/*
 * Gives the guide screens three colour resource ids as plain int constants, one for the accent,
 * one for disabled parts and one for disabled text.
 */
package resources;

import com.elsanor.launcherios.pro.R;

/** Colour resources the guide screens read, as defined in the app R class. */
public final class GuideColors {
    private GuideColors() {
    }

    public static final int accentColor = R.color.settings_guide_accent;
    public static final int disabledColor = R.color.settings_guide_disabled;
    public static final int textColorDisabled = R.color.settings_guide_text_disabled;
}
