package app.prefs;

import com.elsanor.launcherios.pro.R;

/**
 * Abstract, so it is never instantiated. It only holds the theme icon id.
 */
public abstract class IconResIds {

    public static final int themeIcon = R.drawable.ic_theme;
}
