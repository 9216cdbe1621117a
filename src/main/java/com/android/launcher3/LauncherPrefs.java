package com.android.launcher3;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The launcher's own preferences file, "com.android.launcher3.prefs".
 */
public final class LauncherPrefs {
    public static final String PREFS_NAME = "com.android.launcher3.prefs";

    /** Workspace page transition, 1 to 5: default, rotate, flip, zoom in, alpha. */
    private static final String KEY_WORKSPACE_TRANSITION = "workspace_transition";

    /** Set once the start pages were opened, so later starts go straight to the launcher. */
    private static final String KEY_ONBOARDING_SHOWN = "onboarding_shown";

    private LauncherPrefs() {
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences get(Context context) {
        return getPrefs(context);
    }

    public static int getWorkspaceTransition(Context context) {
        return getPrefs(context).getInt(KEY_WORKSPACE_TRANSITION, 1);
    }

    public static void setWorkspaceTransition(Context context, int mode) {
        getPrefs(context).edit().putInt(KEY_WORKSPACE_TRANSITION, mode).apply();
    }

    public static boolean isOnboardingShown(Context context) {
        return getPrefs(context).getBoolean(KEY_ONBOARDING_SHOWN, false);
    }

    public static void setOnboardingShown(Context context) {
        getPrefs(context).edit().putBoolean(KEY_ONBOARDING_SHOWN, true).apply();
    }
}
