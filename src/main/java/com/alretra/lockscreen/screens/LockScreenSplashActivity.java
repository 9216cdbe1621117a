/*
 * Splash screen that waits a configurable delay, then routes to the lock-screen settings when
 * overlay, notification and phone permissions are all granted, or to the permission screen
 * otherwise.
 */
package com.alretra.lockscreen.screens;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcherios.PrefsManager;
import com.alretra.launcherios.activities.base.BaseSplashActivity;
import app.lockscreen.shared.util.AppUtils;

public class LockScreenSplashActivity extends BaseSplashActivity {


    private Handler handler;

    private final Runnable delayedLaunch = () -> finishSplash();
    /**
     * Used only if reading the stored delay throws; otherwise the preference value, which defaults
     * to 3000 ms, replaces it.
     */
    private long splashDelay = 1000;

    protected void startNextScreen() {
        Intent intent;
        if (AppUtils.hasOverlayPermission(this)
                && AppUtils.hasNotificationPermission(this)
                && AppUtils.hasPhonePermission(this)) {
            intent = new Intent(this, LockScreenSettingActivity.class);
            // CLEAR_TOP brings an existing settings screen in the task forward and clears the
            // activities above it, instead of stacking another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent = new Intent(this, PermissionLockScreenActivity.class);
            intent.putExtra("init_param", 0);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        handler = new Handler();

        setContentView(R.layout.activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        try {
            splashDelay = PrefsManager.getInstance().getLong("splash_delay_time_interval", 3000L);
        } catch (Exception ex) {
            // Do nothing
        }
        handler.postDelayed(delayedLaunch, splashDelay);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending launch so a destroyed splash never starts the next screen.
        handler.removeCallbacksAndMessages(null);
    }

    private void finishSplash() {
        // The inherited nextScreenStarted flag makes the launch run only once, even if
        // finishSplash is reached twice.
        if (nextScreenStarted) {
            return;
        }
        nextScreenStarted = true;
        handler.removeCallbacksAndMessages(null);
        splashRunning = false;
        startNextScreen();
    }

}
