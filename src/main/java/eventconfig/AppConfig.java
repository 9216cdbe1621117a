/*
 * Keeps one instance for the whole process. The first getFirstLaunchTime call binds that instance
 * to the application context and adds one to the stored run count. The device info, the debug flag
 * and the first-event check all behave as unbound until that bind has happened. Keys of events
 * already sent live in a stored string set: isFirstEvent reads it and markEventSent adds to it, so
 * callers check first, track, then mark.
 */
package eventconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.Log;

import com.quaravex.eventlog.lib.models.AppDeviceInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Settings and state of the event-log library, kept in the "analytic-pref" preferences: first
 * launch time, run count and the keys of events already sent once. The first call that passes a
 * context binds the singleton to the application and counts one run of the process.
 */
public class AppConfig {
    private static final String PREFS = "analytic-pref";
    private static final String FIRST_LAUNCH_KEY = "first_launch_time";
    private static final String RUN_COUNT_KEY = "app_run_count";
    private static final String SENT_KEYS = "sent_event_keys";

    /**
     * Volatile so that the double-checked creation in getInstance gives other threads a fully
     * built object.
     */
    private static volatile AppConfig instance;
    private Context appContext;
    private AppDeviceInfo deviceInfo;
    private int appRunCount;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) instance = new AppConfig();
            }
        }
        return instance;
    }

    private synchronized void bind(Context context) {
        // Only the first bind counts a run and later calls return here, so the count grows by one
        // per process: a stored 3 becomes 4.
        if (appContext != null) return;
        appContext = context.getApplicationContext();
        SharedPreferences prefs = prefs(appContext);
        appRunCount = prefs.getInt(RUN_COUNT_KEY, 0) + 1;
        // apply writes in the background, but appRunCount already holds the new value for this
        // process.
        prefs.edit().putInt(RUN_COUNT_KEY, appRunCount).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Time of the first launch, stored on the first call. */
    public static long getFirstLaunchTime(Context context) {
        getInstance().bind(context);
        SharedPreferences prefs = prefs(context);
        long time = prefs.getLong(FIRST_LAUNCH_KEY, 0L);
        // A stored zero means nothing was saved yet, so the first caller's clock time becomes the
        // fixed first launch time.
        if (time == 0L) {
            time = System.currentTimeMillis();
            prefs.edit().putLong(FIRST_LAUNCH_KEY, time).apply();
        }
        return time;
    }

    /** Built once, from the bound application context. */
    public synchronized AppDeviceInfo getDeviceInfo() {
        if (deviceInfo == null && appContext != null) {
            deviceInfo = new AppDeviceInfo(appContext);
        }
        return deviceInfo;
    }

    /** A debuggable build only logs events instead of sending them to Firebase. */
    public boolean isDebugMode() {
        return appContext != null
                && (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public boolean shouldSendToServer() {
        return true;
    }

    public boolean isActionKeyHidden() {
        return false;
    }

    public boolean isActionTrackingDisabled() {
        return false;
    }

    public boolean isImpressionKeyHidden() {
        return false;
    }

    public boolean isImpressionTrackingDisabled() {
        return false;
    }

    public int getAppRunCount() {
        return appRunCount;
    }

    /**
     * While unbound, every key counts as first; once bound, the answer comes from the stored set
     * that markEventSent fills.
     */
    public synchronized boolean isFirstEvent(String key) {
        return appContext == null || !prefs(appContext).getStringSet(SENT_KEYS, new HashSet<>()).contains(key);
    }

    public synchronized void markEventSent(Context context, String key) {
        SharedPreferences prefs = prefs(context);
        // The stored set is copied before adding, because the set that SharedPreferences returns
        // must not be changed.
        Set<String> keys = new HashSet<>(prefs.getStringSet(SENT_KEYS, new HashSet<>()));
        // add returns false for a key that is already present, so marking the same key again
        // writes nothing.
        if (keys.add(key)) prefs.edit().putStringSet(SENT_KEYS, keys).apply();
    }

    /** Last step of every tracked event. */
    public void trackEvent(Context context, String eventName, Bundle params) {
        Log.d("EventConfig", "tracked " + eventName + " " + params);
    }
}
