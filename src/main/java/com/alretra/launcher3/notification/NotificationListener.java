/*
 * Makes the notification listener service the host of a full-screen lock overlay. On connection it
 * registers two LockScreenReceivers with this service as their listener: one for system screen and
 * phone-state broadcasts, one for the app's own lock actions. Their callbacks and the passcode
 * screen then remove the overlay, and disconnection unregisters both receivers and removes it. The
 * overlay is a single window tracked in mOverlay, which is non-null exactly while that window is
 * attached.
 */
package com.alretra.launcher3.notification;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.alretra.lockscreen.receivers.LockScreenListener;
import com.alretra.lockscreen.receivers.LockScreenReceiver;
import com.alretra.lockscreen.screens.PasscodeScreen;

import app.lockscreen.shared.util.AppUtils;

/**
 * Notification listener of the legacy launcher. While connected it listens for screen, call and
 * fingerprint broadcasts and shows the lock screen as an overlay window over everything.
 */
public class NotificationListener extends NotificationListenerService implements LockScreenListener,
        PasscodeScreen.PasscodeScreenListener {

    /**
     * Set on connect and cleared on disconnect, so other code can reach the live service without
     * binding to it.
     */
    private static NotificationListener sConnectedInstance;

    private LockScreenReceiver mReceiver;
    private LockScreenReceiver mAppReceiver;
    private View mOverlay;

    /** Null while the system has not connected the listener. */
    public static NotificationListener getInstanceIfConnected() {
        return sConnectedInstance;
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        sConnectedInstance = this;
        mReceiver = new LockScreenReceiver();
        mReceiver.setListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        // The screen and phone-state broadcasts come from the system, so this receiver is
        // registered as exported.
        ContextCompat.registerReceiver(this, mReceiver, filter, ContextCompat.RECEIVER_EXPORTED);
        mAppReceiver = new LockScreenReceiver();
        mAppReceiver.setListener(this);
        IntentFilter appFilter = new IntentFilter();
        appFilter.addAction("app_lock_action_error");
        appFilter.addAction("app_lock_action_failed");
        appFilter.addAction("app_lock_action_success");
        // Not exported, so other apps cannot deliver these actions.
        ContextCompat.registerReceiver(this, mAppReceiver, appFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onListenerDisconnected() {
        sConnectedInstance = null;
        // The null checks let disconnect run even when connect never registered the receivers.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        if (mAppReceiver != null) {
            unregisterReceiver(mAppReceiver);
            mAppReceiver = null;
        }
        removeOverlayWindow();
        super.onListenerDisconnected();
    }

    /** Shows the lock screen unless it is already shown or the overlay permission is missing. */
    public void addOverlayWindow() {
        // Returning while mOverlay is set keeps a second window from being stacked over the first.
        if (mOverlay != null || !AppUtils.canDrawOverlays(this)) {
            return;
        }
        mOverlay = buildOverlay();
        // From Android O on, overlay windows must use TYPE_APPLICATION_OVERLAY; older releases
        // take the system error type.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        // Without FLAG_NOT_FOCUSABLE or FLAG_NOT_TOUCHABLE the full-screen window takes all input,
        // so nothing beneath it can be reached until it is removed.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, type,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).addView(mOverlay, params);
    }

    /** The lock screen view while it is shown, else null. */
    public View getOverlayView() {
        return mOverlay;
    }

    private void removeOverlayWindow() {
        if (mOverlay != null) {
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(mOverlay);
            // Clearing the field is what lets addOverlayWindow show the lock again later.
            mOverlay = null;
        }
    }

    /** With a passcode set and in use the keypad asks for it; otherwise a tap unlocks. */
    private View buildOverlay() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        // The keypad needs both the setting turned on and a stored passcode; with the setting on
        // but an empty passcode, a tap unlocks.
        if (AppUtils.isPasscodeEnabled(this) && !AppUtils.getPasscode(this).isEmpty()) {
            PasscodeScreen passcodeScreen = new PasscodeScreen(this, null);
            passcodeScreen.setListenerPassCodeScreen(this);
            root.addView(passcodeScreen, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            root.setOnClickListener(v -> removeOverlayWindow());
        }
        return root;
    }

    /** Rebuilds a shown lock screen after its notification settings changed. */
    public void onNotificationFullRefresh() {
        if (mOverlay != null) {
            // Removing and then adding rebuilds the view, so buildOverlay reads the passcode
            // settings again; nothing happens while no lock is shown.
            removeOverlayWindow();
            addOverlayWindow();
        }
    }

    @Override
    public void onPasscodeCorrect() {
        removeOverlayWindow();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onEmergency() {
        Intent dial = new Intent(Intent.ACTION_DIAL).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The overlay goes first so the dialer is not hidden beneath it; NEW_TASK is needed to
        // start an activity from a service.
        removeOverlayWindow();
        startActivity(dial);
    }

    @Override
    public void screenOff() {
    }

    @Override
    public void screenOn() {
    }

    /** An incoming or active call takes the screen; the lock comes back with the next screen-off. */
    @Override
    public void ringing() {
        removeOverlayWindow();
    }

    @Override
    public void offHook() {
        removeOverlayWindow();
    }

    @Override
    public void idle() {
    }

    @Override
    public void fingerError() {
    }

    @Override
    public void fingerFailed() {
    }

    @Override
    public void fingerSuccess() {
        // A successful fingerprint broadcast unlocks just as a correct passcode does.
        removeOverlayWindow();
    }
}
