/*
 * Lock-screen settings menu: two switches mirror stored AppUtils flags, and buttons open the
 * wallpaper, passcode, music, notification and system password screens. Enabling the lock screen
 * only sticks when overlay, notification and phone permissions are all granted. Otherwise the
 * switch and the stored flag are forced off and a dialog offers the permission screen. A
 * successful toggle rebinds the notification listener and logs an analytics event.
 */
package com.alretra.lockscreen.screens;

import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.view.View;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.Utilities;
import com.alretra.launcher3.notification.NotificationListener;
import com.android.launcher3.LauncherApplication;
import com.android.launcher3.settings.wallpaper.WallpaperSettingsActivity;
import com.alretra.launcherios.activities.base.BaseActivity2;
import com.alretra.launcherios.settings.SwitchView;
import com.google.firebase.analytics.FirebaseAnalytics;
import app.lockscreen.shared.util.AppUtils;

public class LockScreenSettingActivity extends BaseActivity2 implements View.OnClickListener, SwitchView.OnCheckedChangeListener {
    private SwitchView timeSwitch, passCodeSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen_setting);
        findViewById(R.id.wallpaperButton).setOnClickListener(this);
        findViewById(R.id.pressCodeButton).setOnClickListener(this);
        findViewById(R.id.settingButton).setOnClickListener(this);
        findViewById(R.id.notificationButton).setOnClickListener(this);
        findViewById(R.id.musicPlayViewSetup).setOnClickListener(this);
        findViewById(R.id.action_back).setOnClickListener(this);

        timeSwitch = findViewById(R.id.switchTime);
        passCodeSwitch = findViewById(R.id.switchPassCode);
        timeSwitch.setOnCheckedChangeListener(this);
        passCodeSwitch.setOnCheckedChangeListener(this);

        // Switches start from the stored flags, so the screen reflects earlier choices, including
        // a lock flag reset by a failed permission check.
        passCodeSwitch.setChecked(AppUtils.isLockScreenEnabled(this));
        timeSwitch.setChecked(AppUtils.isTimeEnabled(this));
    }

    @Override
    public void onCheckedChanged(SwitchView v, boolean isChecked) {
        switch (v.getId()) {
            case R.id.switchTime:
                AppUtils.setTimeEnabled(this, isChecked);
                break;
            case R.id.switchPassCode:
                // The flag is written before the permission check, so it is briefly set even when
                // the check fails and is then reset below.
                AppUtils.setLockScreenEnabled(this, isChecked);
                // open permission screen if not granted yet
                if (AppUtils.hasOverlayPermission(this)
                        && AppUtils.hasNotificationPermission(this)
                        && AppUtils.hasPhonePermission(this)) {
                    // Uses the same rebind-or-start logic as the boot broadcast, so the
                    // notification listener is asked to run after the switch changes.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        NotificationListenerService.requestRebind(new ComponentName(this, NotificationListener.class));
                    } else {
                        startService(new Intent(this, NotificationListener.class));
                    }
                    logLockScreenEvent(isChecked ? "lockscreen_value_on" : "lockscreen_value_off");
                } else {
                    // Example: turning the switch on without overlay permission stores true, then
                    // unchecks the switch, stores false and shows the dialog; turning it off while
                    // a permission is missing also shows the dialog.
                    passCodeSwitch.setChecked(false);
                    AppUtils.setLockScreenEnabled(LockScreenSettingActivity.this, false);

                    AlertDialog.Builder builder = new AlertDialog.Builder(LockScreenSettingActivity.this);
                    builder.setTitle(R.string.warning_permission);
                    builder.setMessage(R.string.permision_dialog_message);
                    builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
                    builder.setPositiveButton(android.R.string.ok, this::openPermissionScreen);
                    builder.show();
                }
                break;
        }
    }

    /**
     * OK opens the permission screen and then dismisses the dialog; cancel only dismisses it.
     */
    private void openPermissionScreen(DialogInterface dialog, int which) {
        Intent intent = new Intent(LockScreenSettingActivity.this, PermissionLockScreenActivity.class);
        startActivity(intent);
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Stays null for the back button, so only the four navigation buttons reach startActivity
        // at the end.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.wallpaperButton:
                intent = new Intent(this, WallpaperSettingsActivity.class);
                break;
            case R.id.pressCodeButton:
                intent = new Intent(this, PasscodeLockScreenActivity.class);
                break;
            case R.id.musicPlayViewSetup:
                intent = new Intent(this, MusicLockScreenActivity.class);
                break;
            case R.id.notificationButton:
                intent = new Intent(this, NotificationLockScreenActivity.class);
                break;
            case R.id.settingButton:
                try {
                    // Opens the system screen for setting a new device password. Any failure, such
                    // as no activity handling that action, is swallowed, and the method returns
                    // before the shared startActivity.
                    Utilities.setSystemActivity(this, true);
                    startActivity(new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD));
                    ((LauncherApplication) getApplication()).markPendingRefresh();
                } catch (Exception ex) {
                    // Do nothing
                }
                return;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    private void logLockScreenEvent(String event) {
        // Analytics failures are swallowed so logging never breaks the toggle; the event name and
        // its single parameter key are both lock_screen_event.
        try {
            Bundle params = new Bundle();
            params.putString("lock_screen_event", event);
            FirebaseAnalytics.getInstance(this).logEvent("lock_screen_event", params);
        } catch (Exception ex) {
            // Do nothing
        }
    }
}
