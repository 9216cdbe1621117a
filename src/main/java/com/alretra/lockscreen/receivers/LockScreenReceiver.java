/*
 * Receives boot, screen, phone-state and three app_lock_action broadcasts and forwards each to a
 * single LockScreenListener. When the lock screen is enabled, it also re-attaches the lock-screen
 * overlay through the connected notification listener. A listener must be set before broadcasts
 * arrive, since onReceive ignores every intent while it is null, including the boot rebind.
 */
package com.alretra.lockscreen.receivers;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.telephony.TelephonyManager;

import com.alretra.launcher3.notification.NotificationListener;
import app.lockscreen.shared.util.AppUtils;

public class LockScreenReceiver extends BroadcastReceiver {

    private LockScreenListener listener;

    public void setListener(LockScreenListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null || listener == null) {
            return;
        }
        String action = intent.getAction();
        switch (action) {
            case Intent.ACTION_BOOT_COMPLETED:
            case Intent.ACTION_LOCKED_BOOT_COMPLETED:
                // From Android N the system is asked to rebind the notification listener; older
                // versions start it as a service instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    NotificationListenerService.requestRebind(new ComponentName(context, NotificationListener.class));
                } else {
                    context.startService(new Intent(context, NotificationListener.class));
                }
                // Both boot actions, screen off and screen on add the overlay only when the lock
                // screen is enabled and the notification listener is connected.
                if (AppUtils.isLockScreenEnabled(context)) {
                    showOverlayIfConnected();
                }
                break;
            case Intent.ACTION_SCREEN_OFF:
                listener.screenOff();
                if (AppUtils.isLockScreenEnabled(context)) {
                    showOverlayIfConnected();
                }
                break;
            case Intent.ACTION_SCREEN_ON:
                listener.screenOn();
                if (AppUtils.isLockScreenEnabled(context)) {
                    showOverlayIfConnected();
                }
                break;
            case TelephonyManager.ACTION_PHONE_STATE_CHANGED:
                // Reads the current call state from the system rather than from intent extras; any
                // state other than the three handled ones produces no callback.
                TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                int state = telephony.getCallState();
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    listener.ringing();
                } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    listener.offHook();
                } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                    listener.idle();
                }
                break;
            case "app_lock_action_error":
                listener.fingerError();
                break;
            case "app_lock_action_failed":
                listener.fingerFailed();
                break;
            case "app_lock_action_success":
                listener.fingerSuccess();
                break;
        }
    }

    private void showOverlayIfConnected() {
        // When the notification listener is not connected nothing is shown, so the overlay depends
        // on that service being bound.
        if (NotificationListener.getInstanceIfConnected() != null) {
            NotificationListener.getInstanceIfConnected().addOverlayWindow();
        }
    }
}
