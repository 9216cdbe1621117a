/*
 * Application class that sets up process-wide services once per process in onCreate. These are
 * MultiDex, Firebase with Remote Config handed to PrefsManager, a WebView data-directory suffix
 * for secondary processes, the lockscreen database and notification channels. It also tracks state
 * for the rest of the app. inForeground follows process start and stop through
 * ProcessLifecycleOwner, and currentActivity follows per-activity callbacks. The static instance
 * and the excluded-activity name set are filled in onCreate.
 */
package com.alretra.launcherios;

import android.app.Activity;
import android.app.Application;
import android.app.LauncherActivity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import androidx.multidex.MultiDex;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcherios.activities.SplashActivity;
import com.alretra.launcherios.language.SettingLanguageActivity;
import com.alretra.launcherios.language.StartLanguageActivity;
import com.alretra.launcherios.notifications.NotificationHelper;
import com.alretra.launcherios.util.AppLogger;
import com.alretra.launcherios.picturewidget.PictureActivity;
import com.alretra.launcherios.startpages.StartPagesActivity;
import com.alretra.launcherios.startpages.StartPagesOnlyActivity;
import com.alretra.lockscreen.database.LockscreenDatabase;
import com.alretra.lockscreen.screens.LockScreenSplashActivity;
import com.alretra.lockscreen.screens.PermissionLockScreenActivity;
import com.alretra.lockscreen.screens.permisions.AppPermissionActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.yalantis.ucrop.UCropActivity;

import java.util.HashSet;
import java.util.Set;

public class LauncherApplication extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private final String tag = LauncherApplication.class.getSimpleName();
    /**
     * Set in onCreate, so it is null until the application has been created.
     */
    private static LauncherApplication instance;
    private boolean inForeground;
    /**
     * Set by markPendingRefresh and cleared on the next process-level ON_START.
     */
    private boolean pendingRefresh;

    /**
     * Last activity started or resumed; set to null when any activity is destroyed.
     */
    private Activity currentActivity;

    private final Set<String> excludedActivities = new HashSet<>();

    /**
     * Clearing first makes the set hold exactly these twelve class names after each call.
     * LauncherActivity here is the platform class android.app.LauncherActivity.
     */
    private void addExcludedActivities() {
        excludedActivities.clear();

        excludedActivities.add(SplashActivity.class.getName());
        excludedActivities.add(LockScreenSplashActivity.class.getName());
        excludedActivities.add(NexusLauncherActivity.class.getName());
        excludedActivities.add(LauncherActivity.class.getName());
        excludedActivities.add(AppPermissionActivity.class.getName());
        excludedActivities.add(PermissionLockScreenActivity.class.getName());
        excludedActivities.add(PictureActivity.class.getName());
        excludedActivities.add(UCropActivity.class.getName());
        excludedActivities.add(StartPagesActivity.class.getName());
        excludedActivities.add(StartPagesOnlyActivity.class.getName());
        excludedActivities.add(StartLanguageActivity.class.getName());
        excludedActivities.add(SettingLanguageActivity.class.getName());

    }

    /**
     * MultiDex must be installed before classes from secondary dex files load, and
     * attachBaseContext runs before onCreate; exceptions are swallowed so startup continues.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            MultiDex.install(this);
        } catch (Exception e) {
        }

    }

    public boolean isInForeground() {
        return inForeground;
    }

    public void markPendingRefresh() {
        pendingRefresh = true;
    }

    /**
     * Called through LauncherApplication_LifecycleAdapter when the process-level lifecycle stops,
     * after the app's last started activity stops.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    protected void moveToBackground() {
        inForeground = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void moveToForeground() {
        inForeground = true;
        // The pending flag is reset when the process comes back to the foreground.
        if (pendingRefresh) {
            pendingRefresh = false;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            MultiDex.install(this);
        } catch (Exception e) {
        }

        instance = this;

        FirebaseApp.initializeApp(getApplicationContext());
        try {
            FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            PrefsManager.getInstance().setRemoteConfig(mFirebaseRemoteConfig);
            FirebaseRemoteConfig.getInstance();
            // Remote values are fetched at most once per 3600 seconds (one hour), with defaults
            // from R.xml.default_map until a fetch activates; fetchAndActivate is asynchronous and
            // its result is not awaited.
            FirebaseRemoteConfigSettings.Builder configSettingsBuilder = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600);
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettingsBuilder.build());
            mFirebaseRemoteConfig.setDefaultsAsync(R.xml.default_map);
            mFirebaseRemoteConfig.fetchAndActivate();
        } catch (Exception e) {
            // Firebase set-up errors are only logged, so the rest of onCreate still runs.
            AppLogger.logError("LauncherApplication", "onCreate: firebase config error " + e);
        }

        try {
            // From Android P, processes of one app may not share a WebView data directory, so
            // every process other than the main one gets its own suffix, which must be set before
            // any WebView is created in it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String processName = Application.getProcessName();
                if (!"com.elsanor.launcherios.pro".equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        } catch (Exception ex) {
            AppLogger.logError(tag, ex.toString());
        }
        // From here on, process start and stop update inForeground, and activity callbacks update
        // currentActivity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        registerActivityLifecycleCallbacks(this);

        addExcludedActivities();

        // Called for its side effect of creating the database singleton at startup.
        LockscreenDatabase.getInstance(getApplicationContext());

        NotificationHelper.createChannels(getApplicationContext());
    }
}
