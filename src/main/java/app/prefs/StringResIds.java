/*
 * Abstract holder exposing the theme value string resource id.
 */
package app.prefs;

import com.elsanor.launcherios.pro.R;

public abstract class StringResIds {
    public static final int stringRes = R.string.theme_value;
}
