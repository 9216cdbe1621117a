package app.prefs;

/**
 * Abstract holder for the theme value string resource id.
 */
public abstract class StringResIds {
    public static final int stringRes = R.string.theme_value;
}
