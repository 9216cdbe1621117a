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
    /** Whether opening and closing apps animates, and whether the app drawer animates. */
    private static final String KEY_APP_ANIMATION = "app_animation_enabled";
    private static final String KEY_DRAWER_ANIMATION = "drawer_animation_enabled";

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

    /** False for NaN and the infinities, which must not reach a view's scale. */
    public static boolean isValidFloat(float value) {
        return !Float.isNaN(value) && !Float.isInfinite(value);
    }

    /** Shows the dialog unless its activity is finishing or its window is gone. */
    public static void showDialog(android.app.Dialog dialog) {
        android.app.Activity activity = Launcher.getLauncher(dialog.getContext());
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return;
        }
        try {
            dialog.show();
        } catch (android.view.WindowManager.BadTokenException e) {
            android.util.Log.w("LauncherPrefs", "showDialog: window gone", e);
        }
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
