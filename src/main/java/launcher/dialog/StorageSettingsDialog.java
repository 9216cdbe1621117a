/*
 * Storage permission prompt on the PermissionDialog template, with no "don't show again" option.
 * Allow opens this app's system details settings when listener.isGranted returns true and
 * otherwise calls listener.onDenied. Later calls listener.onCancel.
 */
package launcher.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.android.launcher3.R;

public class StorageSettingsDialog extends PermissionDialog {
    private void openAppSettings() {
        Context context = getContext();
         Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
         // The details screen is chosen by a package URI built from this app's own package name.
         Uri uri = Uri.fromParts("package", context.getPackageName(), null);
         intent.setData(uri);
         context.startActivity(intent);
    }

    @Override
    protected boolean hasNotShowOption() {
        return false;
    }

    @Override
    protected int getAllowTextRes() {
        return R.string.allow;
    }

    @Override
    protected int getLaterTextRes() {
        return R.string.later;
    }

    @Override
    protected int getMessageRes() {
        return R.string.perm_msg_storage;
    }

    @Override
    public String getScreen() {
        return "storage_dialog";
    }

    @Override
    public void dismiss() {
        // Only delegates, so the listener's onDismiss still comes from the base dismiss.
        super.dismiss();
    }

    @Override
    protected int getTitleRes() {
        return R.string.perm_txt_storage;
    }

    @Override
    protected void onAllowClicked() {
        if (listener.isGranted()) openAppSettings();
        else {
            listener.onDenied("");
        }
    }

    @Override
    protected void onLaterClicked() {
        listener.onCancel();
    }

    public StorageSettingsDialog(Context context, DialogListener listener) {
        super(context, listener);
    }
}
