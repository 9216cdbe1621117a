package com.android.launcher3;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

/**
 * Application of the current launcher. Tracks whether the whole process is in the foreground
 * through ProcessLifecycleOwner, and the most recently started or resumed activity.
 */
public class LauncherApplication extends Application implements Application.ActivityLifecycleCallbacks,
        DefaultLifecycleObserver {
    private boolean inForeground;

    private Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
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
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        registerActivityLifecycleCallbacks(this);
    }

    /**
     * Follows process-wide ON_START and ON_STOP, not any single activity. It is false until the
     * first ON_START.
     */
    public boolean isForeground() {
        return inForeground;
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        inForeground = true;
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        inForeground = false;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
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
