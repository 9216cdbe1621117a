/*
 * Names five colour ids for the AI settings screen. The values are ids, not colours.
 */
package app.res;

import com.elsanor.launcherios.pro.R;

/** Colours of the AI settings screen (SettingActivity): its clear-chat sheet and name dialog. */
public final class ColorResources {
    private ColorResources() {
    }

    public static final int divider = R.color.text_secondary;
    public static final int tint = R.color.dialog_background;
    /**
     * dialogText and dialogMessage point at one resource, so changing text_primary recolours both.
     */
    public static final int dialogText = R.color.text_primary;
    public static final int dialogMessage = R.color.text_primary;
    public static final int destructive = R.color.red;
}
