/*
 * Abstract holder exposing the theme color resource id from R.
 */
package app.prefs;

import com.elsanor.launcherios.pro.R;

public abstract class ColorResIds {

    public static final int themeColor = R.color.theme_color;
}
