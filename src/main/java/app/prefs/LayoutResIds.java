/*
 * Abstract holder exposing the theme screen and theme item layout ids.
 */
package app.prefs;

import com.elsanor.launcherios.pro.R;

public abstract class LayoutResIds {
    public static final int firstLayout = R.layout.theme;
    public static final int secondLayout = R.layout.theme_item;
}
