/*
 * Static helpers for gating ads and reading small device facts. Two checks read AppConfig flags:
 * isNativeFullClickAllowed also compares a configured day count with the days since install, and
 * showAdOrContinue either passes the follow-up callback to the ad request or calls it at once. The
 * remaining helpers compute whole days since install, the timezone offset in hours, a package-name
 * check and a coroutine resume that catches exceptions.
 */
package ads.common;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.TimeZone;

import app.callbacks.ActivityCallback;
import ads.AppConfig;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import ui.callback.Callback;

public abstract class AdsExtensionKt {
    // Allowed once the configured number of days since first launch has passed
    public static final boolean isNativeFullClickAllowed(Context context, String configLocation) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(configLocation, "configLocation");
        // The global isAlwaysEnabled switch overrides both per-location keys.
        if (AppConfig.getInstance().isAlwaysEnabled()) {
            return true;
        }
        // Keys are built from the location: "home" reads "native_full_click_home_enable" and
        // "native_full_click_home_active_day".
        String key = "native_full_click_" + configLocation + "_enable";
        if (!AppConfig.getInstance().getBoolean(key)) {
            return false;
        }
        // A missing active-day value defaults to 0, so an enabled location is allowed from install
        // day on. With active day 3, an install 2 days ago gives false and one 3 days ago gives
        // true.
        long activeDay = AppConfig.getInstance().getLongOrDefault("native_full_click_" + configLocation + "_active_day", 0L);
        Log.i("AdsExtension", "full: " + activeDay);
        return activeDay <= ((long) daysSinceFirstLaunch(context));
    }

    public static final int daysSinceFirstLaunch(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        long installTime = AppConfig.getInstallTime(context);
        long currentTime = System.currentTimeMillis();
        // Truncating division gives whole elapsed days at 86,400,000 ms per day: 36 hours gives 1.
        // A clock set before install time gives a negative difference, truncated toward zero, so
        // −12 hours gives 0.
        return (int) ((currentTime - installTime) / ((long) 86400000));
    }

    public static final float timezoneOffsetHours() {
        // The raw offset excludes daylight saving. UTC+5:30 gives 19,800,000 / 3,600,000 = 5.5.
        return ((float) TimeZone.getDefault().getRawOffset()) / ((float) 3600000);
    }

    public static final boolean isProVersion(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        // True only when the running package name equals the fixed pro package name.
        return Intrinsics.areEqual(context.getPackageName(), "com.elsanor.launcherios.pro");
    }

    public static final void safeResume(Continuation continuation, Object obj) {
        Intrinsics.checkNotNullParameter(continuation, "<this>");
        try {
            // Exceptions from resumeWith are logged and swallowed, so the caller carries on even
            // when the continuation rejects the value.
            continuation.resumeWith(obj);
        } catch (Exception e) {
            Log.e("AdsExtension", "safeResume: ", e);
        }
    }

    // When inverted, the ad is shown only if the config flag is off
    public static final void showAdOrContinue(ActivityCallback activityCallback, Activity activity, String configKey, boolean inverted, String customEventAdType, Callback nextActionListener) {
        Intrinsics.checkNotNullParameter(activityCallback, "<this>");
        Intrinsics.checkNotNullParameter(configKey, "configKey");
        Intrinsics.checkNotNullParameter(customEventAdType, "customEventAdType");
        Intrinsics.checkNotNullParameter(nextActionListener, "nextActionListener");
        // With inverted false the ad shows when the flag is true, and with inverted true it shows
        // when the flag is false.
        boolean shouldShow = true;
        if (inverted) {
            if (AppConfig.getInstance().getBoolean(configKey)) {
                shouldShow = false;
            }
        } else {
            shouldShow = AppConfig.getInstance().getBoolean(configKey);
        }
        // A null activity skips the ad whatever the flag says, and the follow-up runs at once.
        if (activity != null && shouldShow) {
            activityCallback.requestAndRun(activity, customEventAdType, nextActionListener);
        } else {
            nextActionListener.onComplete();
        }
    }
}
