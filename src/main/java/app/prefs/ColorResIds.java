package app.prefs;

import com.elsanor.launcherios.pro.R;

/**
 * Abstract, so it is never instantiated. It only holds the theme color id.
 */
public abstract class ColorResIds {

    public static final int themeColor = R.color.theme_color;

    // Colours of the native ad block on the clock's sheets.
    public static final int background = R.color.dialog_background;
    public static final int text = R.color.text_primary;
    public static final int border = R.color.border_stroke;
    public static final int stroke = R.color.stroke_color_ads;
}
