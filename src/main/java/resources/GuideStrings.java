/*
 * Gives the language guide the resource id of its select-language hint string as a plain int
 * constant.
 */
package resources;

import com.elsanor.launcherios.pro.R;

/** String resources the language guide reads, as defined in the app R class. */
public final class GuideStrings {
    private GuideStrings() {
    }

    public static final int selectLanguageHint = R.string.settings_select_language_hint;
}
