/*
 * Sets up the process at start (WebView data directory, remote client, config, billing,
 * notification channels and a scheduled worker), then follows every activity's lifecycle. A start
 * counter gives the process-wide foreground state, and a field keeps the last started or resumed
 * activity. Both are changed only by the lifecycle callbacks registered in onCreate.
 */
package com.android.launcher3;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import ads.AppConfigInit;
import app.billing.AppBillingManager;
import app.notify.AppNotifications;
import app.services.ServiceLocator;
import remote.RemoteClient;
import com.android.launcher3.worker.NotificationTopThemeWorker;

/**
 * Application of the current launcher. Tracks whether the whole process is in the foreground
 * (some activity of it started), and the most recently started or resumed activity.
 */
public class LauncherApplication extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Goes up on each start and down on each stop, so it counts the activities between onStart and
     * onStop; two started activities give 2.
     */
    private int startedActivities;
    private boolean pendingRefresh;

    /**
     * Null before the first start and again after any activity is destroyed.
     */
    private Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // setDataDirectorySuffix throws if WebView was already used in the process. The catch lets
        // onCreate go on to register the callbacks and start the services regardless.
        try {
            // From API 28, WebView needs a separate data directory in each process other than
            // the main one, named after the package.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String processName = Application.getProcessName();
                if (processName != null && !getPackageName().equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        } catch (Exception ignored) {
        }
        // Registered before the services start, so every activity opened from then on is counted.
        registerActivityLifecycleCallbacks(this);
        ServiceLocator.setAppContext(this);
        // This build is given no launcher key: the store requests are signed without one.
        String version = "";
        try {
            // versionName can be null, which the call below turns into an empty string; a missing
            // package keeps the empty default.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException ignored) {
        }
        RemoteClient.INSTANCE.init(this, "", version == null ? "" : version);
        // The Firebase options come from the app's resources; no explicit ones are given.
        AppConfigInit.initAppConfig(this, null);
        // These run one after another on the main thread during process start, so each one adds to
        // the launch time.
        AppBillingManager.getInstance().loadConfig(this);
        AppNotifications.createChannels(this);
        NotificationTopThemeWorker.Companion.startSchedule(this);
    }

    /**
     * True while any activity of the process is started, not only the launcher. It is false until
     * the first activity starts.
     */
    public boolean isForeground() {
        return startedActivities > 0;
    }

    /** Asks for a refresh when the user comes back from a system screen. */
    public void markPendingRefresh() {
        pendingRefresh = true;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Start and stop callbacks pair up per activity, so the count returns to 0 once every
        // activity is stopped.
        startedActivities++;
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Any activity's destruction clears this; the next start or resume sets it again.
        currentActivity = null;
    }
}
