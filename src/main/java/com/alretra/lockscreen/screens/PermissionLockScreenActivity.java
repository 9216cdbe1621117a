/*
 * Walks the user through a series of setup steps, one page at a time, until none remain. onCreate
 * queues the step numbers that still need action, based on the "init_param" extra, and sizes the
 * step indicator to match. updateFragment then asks nextPendingPermission for the smallest pending
 * step and shows its PermissionFragment, or finishes when the queue is empty. A step leaves the
 * queue when a runtime permission result arrives or, for settings changed outside the app, when
 * onResume checks it again.
 */
package com.alretra.lockscreen.screens;

import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.service.notification.NotificationListenerService;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.notification.NotificationListener;
import com.alretra.launcherios.activities.base.BaseActivity2;
import com.alretra.launcherios.util.AppLogger;
import com.alretra.lockscreen.common.StepView;

import java.util.PriorityQueue;

import app.lockscreen.shared.util.AppUtils;

public class PermissionLockScreenActivity extends BaseActivity2 {

    private final String TAG = PermissionLockScreenActivity.class.getSimpleName();
    // Pending permission steps, handled in ascending order
    PriorityQueue<Integer> mQueue = new PriorityQueue<>();
    private TextView continueButton;
    private StepView stepView;
    /**
     * Step whose page is on screen. It starts at -1 so that no queued step matches it before the
     * first page is shown.
     */
    private int currentPermission = -1;
    private Fragment currentFragment;
    /**
     * Read from the "init_param" extra. A value of 0 also queues the phone, storage and
     * screen-lock steps and opens LockScreenSettingActivity at the end. A value of 2 adds the
     * system-lock step. Any other value leaves only the overlay and notification steps.
     */
    private int initParam;

    /**
     * Live check for steps 0 to 3. Steps 4 and 5 fall through to false, so this check never skips
     * them; onResume removes them instead.
     */
    private boolean isPermissionGranted(int permission) {
        boolean granted = false;
        switch (permission) {
            case 0:
                granted = AppUtils.canDrawOverlays(this);
                break;
            case 1:
                granted = AppUtils.isNotificationPermissionGranted(this);
                break;
            case 2:
                granted = AppUtils.isPhonePermissionGranted(this);
                break;
            case 3:
                granted = AppUtils.isStoragePermissionGranted(this);
                break;
        }
        return granted;
    }

    /**
     * Drops heads that are already granted or equal to the step on screen, then returns a page for
     * the first head that remains. Treating the shown step as done is what makes a repeat call
     * move on. With queue {0,1,3}, nothing granted and currentPermission -1, the first call shows
     * 0; the next call drops 0 and shows 1. With isNext false the shown step stays queued until
     * that later call. Returns null once the queue is empty.
     */
    private Fragment nextPendingPermission(boolean isNext) {
        while (mQueue.size() > 0) {
            if (!isPermissionGranted(mQueue.peek()) && currentPermission != mQueue.peek()) {
                currentPermission = isNext ? mQueue.poll() : mQueue.peek();
                return PermissionFragment.newInstance(currentPermission, initParam);
            } else {
                mQueue.poll();
            }
        }
        return null;
    }

    private boolean isDeviceSecure2() {
        KeyguardManager myKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        return myKM.isDeviceSecure();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Continue moves past the shown step whether or not it was granted, through the current-step
     * rule in nextPendingPermission.
     */
    private void onContinueClicked(View view) {
        updateFragment();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            initParam = getIntent().getIntExtra("init_param", 0);
        } catch (Exception e) {
            initParam = 0;
        }
        AppLogger.log(TAG, "paramInit value = " + initParam);
        setContentView(R.layout.activity_permission_dynamic);
        continueButton = findViewById(R.id.continue_button);
        stepView = findViewById(R.id.step_view);
        continueButton.setOnClickListener(this::onContinueClicked);
        // Counts only the steps queued here, so the indicator length matches the pages this run
        // can show.
        int stepCount = 0;
        if (!AppUtils.canDrawOverlays(this)) {
            mQueue.add(0);
            stepCount++;
        }
        if (!AppUtils.isNotificationPermissionGranted(this)) {
            mQueue.add(1);
            stepCount++;
        }
        if (!AppUtils.isPhonePermissionGranted(this) && initParam == 0) {
            mQueue.add(2);
            stepCount++;
        }
        if (!AppUtils.isStoragePermissionGranted(this) && initParam == 0) {
            mQueue.add(3);
            stepCount++;
        }

        // Step 4 is queued while a screen lock is set. onResume removes it once the device is no
        // longer secure.
        if (isDeviceSecure2() && initParam == 0) {
            mQueue.add(4);
            stepCount++;
        }

        if (!AppUtils.isSystemLockDisabled(this) && initParam == 2) {
            mQueue.add(5);
            stepCount++;
        }
        stepView.setStepCount(stepCount);
        updateFragment();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int ApproveStringId;
        switch (requestCode) {
            case 2: {
                if (!AppUtils.isPhonePermissionGranted(this)) {
                    return;
                } else {
                    // Removing the step before updateFragment lets the next head show.
                    // currentPermission still holds 2, so it cannot block a different head.
                    mQueue.remove(Integer.valueOf(2));
                    updateFragment();
                    // Once phone access is granted, the notification listener is also enabled and
                    // rebound.
                    requestNotificationAccess();
                    ApproveStringId = R.string.toast_phone_message;
                }
                break;
            }
            case 3: {
                if (!AppUtils.isStoragePermissionGranted(this)) {
                    return;
                } else {
                    mQueue.remove(Integer.valueOf(3));
                    updateFragment();
                    ApproveStringId = R.string.toast_storage_message;
                }
                break;
            }
            default:
                return;
        }
        Toast.makeText(this, getString(ApproveStringId), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        // Steps 0, 1, 4 and 5 are changed in system screens outside this activity, so they are
        // checked each time the user comes back here.
        super.onResume();
        AppLogger.log(TAG, "mQueue.contains(1) " + mQueue.contains(1) + " | " + AppUtils.isNotificationPermissionGranted(this));
        if (mQueue.contains(1) && AppUtils.isNotificationPermissionGranted(this)) {
            mQueue.remove(Integer.valueOf(1));
            updateFragment();
            Toast.makeText(this, getString(R.string.toast_notification_message), Toast.LENGTH_SHORT).show();
        }

        AppLogger.log(TAG, "mQueue.contains(0) " + mQueue.contains(1) + " | " + AppUtils.isNotificationPermissionGranted(this));
        if (mQueue.contains(0) && AppUtils.canDrawOverlays(this)) {
            mQueue.remove(Integer.valueOf(0));
            updateFragment();
            Toast.makeText(this, getString(R.string.toast_overlay_message), Toast.LENGTH_SHORT).show();
        }

        AppLogger.log(TAG, "mQueue.contains(4) " + mQueue.contains(4) + " | " + isDeviceSecure2());

        if (mQueue.contains(4) && !isDeviceSecure2()) {
            mQueue.remove(Integer.valueOf(4));
            updateFragment();
            Toast.makeText(this, getString(R.string.toast_accessibility_success), Toast.LENGTH_SHORT).show();
        }

        Log.i(TAG, "mQueue.contains(5) " + mQueue.contains(5));

        if (mQueue.contains(5) && AppUtils.isSystemLockDisabled(this)) {
            mQueue.remove(Integer.valueOf(5));
            updateFragment();
            Toast.makeText(this, getString(R.string.toast_disable_system_lock_message), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Replaces the page area and adds the change to the back stack. If the commit throws, for
     * example after state was saved, the error is dropped and the old page stays.
     */
    private void showCurrentFragment() {
        try {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left).replace(R.id.permission_page, currentFragment).addToBackStack(null).commit();
        } catch (Exception ignored) {

        }
    }

    private void requestNotificationAccess() {
        AppUtils.setNotificationListenerEnabled(this, true);
        // From API 24 the system is asked to rebind the existing listener; on older versions the
        // listener service is started directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationListenerService.requestRebind(new ComponentName(this, NotificationListener.class));
        } else {
            startService(new Intent(this, NotificationListener.class));
        }
    }

    private void updateFragment() {
        AppLogger.log(TAG, "updateFragment ");

        currentFragment = nextPendingPermission(false);
        if (currentFragment != null) {
            // Advances the indicator once for each page shown.
            stepView.nextStep();
        }
        if (currentFragment != null) {
            // Posting runs the transaction after the current callback, such as onCreate or
            // onResume, has returned.
            new Handler().post(this::showCurrentFragment);
        } else {
            // With other modes the activity just closes and returns to its caller.
            if (initParam == 0) {
                Intent intentPreview = new Intent(this, LockScreenSettingActivity.class);
                intentPreview.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentPreview);
            }
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-applied on every focus change so the window can extend past the normal screen decor
        // limits.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }
}
