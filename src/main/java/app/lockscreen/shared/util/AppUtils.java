/*
 * Keeps the lock screen's switches and passcode in one shared preferences file, checks the system
 * permissions and services the lock screen depends on, and gives feedback for a wrong entry. Every
 * setter uses apply(), so the next getter in the same process sees the new value at once while the
 * disk write finishes in the background. Several public methods are aliases of one check, so they
 * always agree.
 */
package app.lockscreen.shared.util;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.view.animation.CycleInterpolator;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alretra.launcher3.notification.NotificationListener;
import com.alretra.launcherios.basewidget.Constants;

/**
 * Settings and permission checks of the legacy lock screen, kept in the "lock_screen" preferences.
 */
public final class AppUtils {

    private static final String PREF_LOCK_TIME = "lock_time_enable";
    private static final String PREF_NOTIFICATION_LISTENER = "notification_listener_enable";

    /**
     * Every getter and setter goes through this one file, and getSharedPreferences returns the
     * same cached instance for a name within the process.
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPrefs(Context context) {
        return getPreferences(context);
    }

    public static boolean isLockScreenEnabled(Context context) {
        return getPreferences(context).getBoolean(Constants.PREF_ENABLE, false);
    }

    public static void setLockScreenEnabled(Context context, boolean enabled) {
        getPreferences(context).edit().putBoolean(Constants.PREF_ENABLE, enabled).apply();
    }

    public static String getPasscode(Context context) {
        return getPreferences(context).getString(Constants.PREF_PASS, "");
    }

    public static void savePasscode(Context context, String passcode) {
        getPreferences(context).edit().putString(Constants.PREF_PASS, passcode).apply();
    }

    /**
     * Falls back to Constants.TYPE_4_DIGIT when no length was saved; savePasscodeLength stores any
     * int without a range check.
     */
    public static int getPasscodeLength(Context context) {
        return getPreferences(context).getInt(Constants.PREF_PASS_TYPE, Constants.TYPE_4_DIGIT);
    }

    public static void savePasscodeLength(Context context, int length) {
        getPreferences(context).edit().putInt(Constants.PREF_PASS_TYPE, length).apply();
    }

    public static boolean isPasscodeEnabled(Context context) {
        return getPreferences(context).getBoolean(Constants.PREF_PASS_USED, false);
    }

    public static void setPasscodeEnabled(Context context, boolean enabled) {
        getPreferences(context).edit().putBoolean(Constants.PREF_PASS_USED, enabled).apply();
    }

    /**
     * Unlike most switches here, the time display defaults to on when never set.
     */
    public static boolean isTimeEnabled(Context context) {
        return getPreferences(context).getBoolean(PREF_LOCK_TIME, true);
    }

    public static void setTimeEnabled(Context context, boolean enabled) {
        getPreferences(context).edit().putBoolean(PREF_LOCK_TIME, enabled).apply();
    }

    /**
     * The stored key records whether notifications are shown, so both getter and setter invert it.
     * With nothing stored, notifications count as shown and this returns false;
     * setHideNotification(true) writes false.
     */
    public static boolean isHideNotification(Context context) {
        return !getPreferences(context).getBoolean(Constants.PREF_SHOW_NOTIFY, true);
    }

    public static void setHideNotification(Context context, boolean hide) {
        getPreferences(context).edit().putBoolean(Constants.PREF_SHOW_NOTIFY, !hide).apply();
    }

    public static boolean isHideContent(Context context) {
        return getPreferences(context).getBoolean(Constants.PREF_HIDE_CONTENT, false);
    }

    public static void setHideContent(Context context, boolean hide) {
        getPreferences(context).edit().putBoolean(Constants.PREF_HIDE_CONTENT, hide).apply();
    }

    public static boolean isFilterSilentNotification(Context context) {
        return getPreferences(context).getBoolean(Constants.PREF_SYSTEM_NOTIFY, false);
    }

    public static void setFilterSilentNotification(Context context, boolean filter) {
        getPreferences(context).edit().putBoolean(Constants.PREF_SYSTEM_NOTIFY, filter).apply();
    }

    public static void setNotificationListenerEnabled(Context context, boolean enabled) {
        getPreferences(context).edit().putBoolean(PREF_NOTIFICATION_LISTENER, enabled).apply();
    }

    /** Drops the last digit typed; "" stays "". */
    public static String removeLastChar(String input) {
        // "1234" gives "123", and null gives an empty string, like empty input.
        return input == null || input.isEmpty() ? "" : input.substring(0, input.length() - 1);
    }

    public static boolean canDrawOverlays(Context context) {
        // Before API 23 the overlay permission was granted at install, so the runtime check only
        // runs from Marshmallow on.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static boolean hasOverlayPermission(Context context) {
        return canDrawOverlays(context);
    }

    /** True when this app's NotificationListener is among the enabled notification listeners. */
    public static boolean hasNotificationAccess(Context context) {
        // The setting is a colon-separated list of the flattened component names of enabled
        // listeners, or null when none has been set.
        String enabled = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        // Matches this app's listener by its full package/class name anywhere in that list.
        return enabled != null && enabled.contains(new ComponentName(context, NotificationListener.class).flattenToString());
    }

    /**
     * This alias and isNotificationPermissionGranted below both run hasNotificationAccess.
     */
    public static boolean hasNotificationPermission(Context context) {
        return hasNotificationAccess(context);
    }

    public static boolean isNotificationPermissionGranted(Context context) {
        return hasNotificationAccess(context);
    }

    public static boolean hasPhonePermission(Context context) {
        return isPhonePermissionGranted(context);
    }

    public static boolean isPhonePermissionGranted(Context context) {
        // A runtime permission check; below API 23 such permissions are granted at install, so
        // this reflects only whether the manifest declares it.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isStoragePermissionGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /** True when the device has no secure system lock of its own. */
    public static boolean isSystemLockDisabled(Context context) {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // With no keyguard service the device counts as having no secure lock. isKeyguardSecure is
        // also false for a swipe lock or no lock at all.
        return keyguard == null || !keyguard.isKeyguardSecure();
    }

    public static void requestPermissions(Context context, String[] permissions, int requestCode) {
        // Only an Activity can show the permission dialog, so any other context makes this a
        // silent no-op. The answer arrives in that Activity's onRequestPermissionsResult under
        // requestCode.
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
        }
    }

    public static void playErrorFeedback(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // With no vibrator service or no vibration hardware, nothing happens.
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        // VibrationEffect exists from API 26; older devices use vibrate(long) for the same 200 ms
        // pulse.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(200);
        }
    }

    /** Shakes the view sideways. */
    public static void playErrorAnimation(View view) {
        // CycleInterpolator(3) maps the 400 ms to three sine cycles. Starting from translationX 0,
        // the view swings to 20 px right and left three times and ends back at 0.
        view.animate().translationX(20f).setInterpolator(new CycleInterpolator(3)).setDuration(400).start();
    }

    /**
     * Only static methods exist here; the private constructor prevents instances.
     */
    private AppUtils() {
    }
}
