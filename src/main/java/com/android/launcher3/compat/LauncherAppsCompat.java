/*
 * Wraps the system LauncherApps service to list the launchable activities of one user profile.
 */
package com.android.launcher3.compat;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.os.UserHandle;

import java.util.List;

/**
 * Launchable activities of a user profile, through the system's LauncherApps service.
 */
public class LauncherAppsCompat {
    private final LauncherApps mLauncherApps;

    private LauncherAppsCompat(Context context) {
        // The service is looked up once, when the wrapper is created.
        mLauncherApps = context.getSystemService(LauncherApps.class);
    }

    public static LauncherAppsCompat getInstance(Context context) {
        // No instance is cached: each call builds a new wrapper around the application context, so
        // it never holds on to an activity.
        return new LauncherAppsCompat(context.getApplicationContext());
    }

    /** All of the profile's launchable activities, or only one package's when it is not null. */
    public List<LauncherActivityInfo> getActivityList(String packageName, UserHandle user) {
        return mLauncherApps.getActivityList(packageName, user);
    }
}
