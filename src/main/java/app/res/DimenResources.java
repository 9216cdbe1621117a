/*
 * Holds one dimension id, the option text size, which is resolved to pixels through a Context.
 */
package app.res;

import com.elsanor.launcherios.pro.R;

/** Dimensions of the AI settings screen (SettingActivity). */
public final class DimenResources {
    private DimenResources() {
    }

    public static final int optionTextSize = R.dimen.dialog_text_size;
}
