package com.android.launcher3;

/**
 * Extras the launcher reads from the intent that starts it.
 */
public final class LauncherIntents {
    /** Wallpaper picked on the onboarding wallpaper page. */
    public static final String EXTRA_START_WALLPAPER = "extra_start_wallpaper";

    private LauncherIntents() {
    }
}
