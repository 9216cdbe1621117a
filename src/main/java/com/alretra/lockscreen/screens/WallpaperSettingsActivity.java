/*
 * Hosts the wallpaper settings flow. It starts on a preview fragment and switches to the lock
 * settings fragment when a result for request code 3 comes back as RESULT_OK. It observes the
 * message, loading and confirm-dialog state of WallpaperViewModel, and turns them into toasts,
 * BaseActivity's setLoading calls and showing or hiding a single ConfirmDialog. Storage permission
 * is requested on creation with request code 1, and its current state is pushed to the view model
 * on every resume. The permission result handler also serves request code 2, which
 * LockSettingsFragment uses for calendar access.
 */
package com.alretra.lockscreen.screens;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcherios.activities.base.BaseActivity;
import com.alretra.lockscreen.screens.customize.ConfirmDialog;
import com.alretra.lockscreen.screens.fragments.LockSettingsFragment;
import com.alretra.lockscreen.screens.fragments.WallpaperPreviewFragment;

import lock.wallpaper.core.viewmodel.ConfirmDialogState;
import lock.wallpaper.core.viewmodel.WallpaperViewModel;

public final class WallpaperSettingsActivity extends BaseActivity {
    public static final Companion companion = new Companion();
    private ConfirmDialog confirmDialog;
    private WallpaperViewModel viewModel;

    /**
     * Compares the helper's result with 0, which is the value Android uses for a granted
     * permission.
     */
    private final boolean hasStoragePermission() {
        return b.g.e.a.a(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0;
    }

    private final void setupViewModel() {
        this.viewModel = WallpaperViewModel.Companion.of(this);
        this.viewModel.getMessage().f(this, message -> onMessageChanged(this, message));
        this.viewModel.getLoading().f(this, isLoading -> onLoadingChanged(this, isLoading));
        this.viewModel.getConfirmDialogState().f(this, state -> onConfirmDialogStateChanged(this, state));
        this.viewModel.loadWallpaper();
    }

    private static final void onMessageChanged(WallpaperSettingsActivity wallpaperSettingsActivity, Integer num) {
        // 0 means there is no message to show
        if (num != null && num.intValue() == 0) {
            return;
        }
        // A non-zero value is used as a string resource id for a short toast. The message is then
        // cleared in the view model, which resets the message state.
        Toast.makeText(wallpaperSettingsActivity, num.intValue(), 0).show();
        wallpaperSettingsActivity.viewModel.clearMessage();
    }

    private static final void onLoadingChanged(WallpaperSettingsActivity wallpaperSettingsActivity, Boolean bool) {
        wallpaperSettingsActivity.setLoading(bool.booleanValue());
    }

    /**
     * Only SHOW and HIDE do anything, and any other state leaves the dialog as it is. The
     * isShowing checks turn a repeated SHOW or HIDE into a no-op.
     */
    private static final void onConfirmDialogStateChanged(WallpaperSettingsActivity wallpaperSettingsActivity, ConfirmDialogState confirmDialogState) {
        Dialog dialog = wallpaperSettingsActivity.confirmDialog;
        if (confirmDialogState == ConfirmDialogState.SHOW) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } else if (confirmDialogState == ConfirmDialogState.HIDE) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    private final void createConfirmDialog() {
        this.confirmDialog = new ConfirmDialog(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 3 with RESULT_OK (-1) goes on. A cancelled or different result leaves
        // the preview fragment in place.
        if (requestCode == 3 && resultCode == -1) {
            this.viewModel.handleWallpaperResult();
            // Because this transaction is added to the back stack, Back returns to the preview
            // fragment.
            getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, LockSettingsFragment.class, (Bundle) null).addToBackStack(LockSettingsFragment.class.getName()).commit();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_wallpaper);
        getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, WallpaperPreviewFragment.class, (Bundle) null).commit();
        // The dialog is created before the view model is observed because the confirm-state
        // callback dereferences confirmDialog.
        createConfirmDialog();
        setupViewModel();
        if (!hasStoragePermission()) {
            // onRequestPermissionsResult matches request code 1 and reloads the wallpaper once
            // access is granted.
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = true;
        // Code 1 is handled as storage and code 2 as calendar. Any other code returns without
        // action.
        if (requestCode != 1) {
            if (requestCode != 2) {
                return;
            }
            // Access counts as denied when the lookup gives a negative value or the matching grant
            // result is non-zero.
            int index = g.n.a.e(permissions, "android.permission.READ_CALENDAR");
            if (index < 0 || grantResults[index] != 0) {
                granted = false;
            }
            // A grant only returns. The widget choice that triggered the request in
            // LockSettingsFragment is not applied, so the user has to pick it again.
            if (!granted) {
                Toast.makeText(this, (int) R.string.need_calendar_permission, 0).show();
                return;
            }
            return;
        }
        int index2 = g.n.a.e(permissions, "android.permission.WRITE_EXTERNAL_STORAGE");
        if (index2 < 0 || grantResults[index2] != 0) {
            granted = false;
        }
        // A denial does nothing here, but onResume still reports the current permission state to
        // the view model.
        if (granted) {
            this.viewModel.loadWallpaper();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a permission changed elsewhere, for example in system settings,
        // reaches the view model.
        this.viewModel.setStoragePermissionGranted(hasStoragePermission());
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
