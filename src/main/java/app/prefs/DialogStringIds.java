/*
 * Gives the input dialog's string ids shorter names. defaultTitle and defaultMessage point at the
 * input_dialog resources, while confirm and cancel point at the shared button strings.
 */
package app.prefs;

import com.elsanor.launcherios.pro.R;

/** String ids of the input dialog (app.dialog.InputDialogFragment), as defined in the app R class. */
public final class DialogStringIds {
    private DialogStringIds() {
    }

    public static final int defaultTitle = R.string.input_dialog_title;
    public static final int defaultMessage = R.string.input_dialog_message;
    public static final int confirm = R.string.confirm;
    public static final int cancel = R.string.cancel;
}
