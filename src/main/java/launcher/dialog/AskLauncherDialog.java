/*
 * Asks the user to make this app the default launcher. It fills PermissionDialog's template with
 * its own texts and sends each of the two buttons to the listener. Its dismiss override stores the
 * "don't show again" choice and then runs the base dismiss.
 */
package launcher.dialog;

import android.content.Context;

import com.android.launcher3.LauncherPrefs;
import com.android.launcher3.R;

public class AskLauncherDialog extends PermissionDialog {
    @Override
    protected boolean hasNotShowOption() {
        return true;
    }

    @Override
    protected int getAllowTextRes() {
        return R.string.append_third;
    }

    @Override
    public String getScreen() {
        return "default_dialog";
    }

    @Override
    protected int getLaterTextRes() {
        return R.string.cancel_third;
    }

    @Override
    protected int getMessageRes() {
        return R.string.msg_ask_set_launcher;
    }

    @Override
    public void dismiss() {
        // The base class's checkbox toggles notShowAgain. When it is true, it is saved as the
        // "skip_ask_launcher" preference however the dialog closes, because every close path goes
        // through dismiss.
        if (notShowAgain) {
            LauncherPrefs.getPrefs(context).edit().putBoolean("skip_ask_launcher", true).apply();
        }

        super.dismiss();
    }

    @Override
    protected int getTitleRes() {
        return R.string.txt_ask_set_launcher;
    }

    @Override
    protected void onAllowClicked() {
        listener.onAllowed("");
    }

    @Override
    protected void onLaterClicked() {
        listener.onCancel();
    }

    public AskLauncherDialog(Context context, DialogListener listener) {
        super(context, listener);
    }
}
