/*
 * Holds the intent extra the launcher reads on start, a helper that builds a new-task intent for
 * one of the app's screens, and the switches for the result kinds the search page shows. Each
 * switch is a boolean in the launcher's shared preferences file, read with its default on every
 * call and written with apply. A read right after a write in the same process already sees the new
 * value.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Extras the launcher reads from the intent that starts it.
 */
public final class LauncherIntents {
    /** Wallpaper picked on the onboarding wallpaper page. */
    public static final String EXTRA_START_WALLPAPER = "extra_start_wallpaper";

    private LauncherIntents() {
    }

    /** Starts the given screen of the app from a launcher view, in its own task. */
    public static android.content.Intent createIntent(android.content.ComponentName component) {
        // FLAG_ACTIVITY_NEW_TASK is needed because a view's context may not be an activity, and
        // starting an activity from a non-activity context without it throws.
        return new android.content.Intent().setComponent(component).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    // Search settings (SearchSettingActivity): which result kinds the search page shows.
    private static final String KEY_APP_SUGGESTION = "search_app_suggestion";
    /**
     * These keys share LauncherPrefs' file with the launcher's other settings, so a new key here
     * must not reuse a name stored there.
     */
    private static final String KEY_SMART_SUGGESTIONS = "search_smart_suggestions";
    private static final String KEY_SEARCH_HISTORY = "search_history";
    private static final String KEY_DISCOVERY = "search_discovery";
    private static final String KEY_SEARCH_GALLERY = "search_gallery";
    private static final String KEY_SEARCH_CONTACTS = "search_contacts";
    private static final String KEY_SEARCH_CALENDAR = "search_calendar";
    private static final String KEY_SEARCH_FILES = "search_files";

    /**
     * Delegates to LauncherPrefs.getPrefs, which always goes through the application context, so
     * any context passed in reads the same file.
     */
    public static SharedPreferences getPrefs(Context context) {
        return LauncherPrefs.getPrefs(context);
    }

    public static boolean isAppSuggestionEnabled(Context context) {
        // Defaults to true, as do all the switches below except smart suggestions; a key never
        // written reads as its default.
        return getPrefs(context).getBoolean(KEY_APP_SUGGESTION, true);
    }

    public static void setAppSuggestionEnabled(Context context, boolean enabled) {
        // apply changes the in-memory value at once and writes to disk in the background.
        getPrefs(context).edit().putBoolean(KEY_APP_SUGGESTION, enabled).apply();
    }

    /** Off until the user turns it on, since it needs usage access. */
    public static boolean isSmartSuggestionsEnabled(Context context) {
        return getPrefs(context).getBoolean(KEY_SMART_SUGGESTIONS, false);
    }

    public static void setSmartSuggestionsEnabled(Context context, boolean enabled) {
        getPrefs(context).edit().putBoolean(KEY_SMART_SUGGESTIONS, enabled).apply();
    }

    public static boolean isSearchHistoryEnabled(Context context) {
        return getPrefs(context).getBoolean(KEY_SEARCH_HISTORY, true);
    }

    public static void setSearchHistoryEnabled(Context context, boolean enabled) {
        getPrefs(context).edit().putBoolean(KEY_SEARCH_HISTORY, enabled).apply();
    }

    public static boolean isDiscoveryEnabled(Context context) {
        return getPrefs(context).getBoolean(KEY_DISCOVERY, true);
    }

    public static void setDiscoveryEnabled(Context context, boolean enabled) {
        getPrefs(context).edit().putBoolean(KEY_DISCOVERY, enabled).apply();
    }

    public static boolean isSearchGalleryEnabled(Context context) {
        return getPrefs(context).getBoolean(KEY_SEARCH_GALLERY, true);
    }

    public static void setSearchGalleryEnabled(Context context, boolean enabled) {
        getPrefs(context).edit().putBoolean(KEY_SEARCH_GALLERY, enabled).apply();
    }

    public static boolean isSearchContactsEnabled(Context context) {
        return getPrefs(context).getBoolean(KEY_SEARCH_CONTACTS, true);
    }

    public static void setSearchContactsEnabled(Context context, boolean enabled) {
        getPrefs(context).edit().putBoolean(KEY_SEARCH_CONTACTS, enabled).apply();
    }

    public static boolean isSearchCalendarEnabled(Context context) {
        return getPrefs(context).getBoolean(KEY_SEARCH_CALENDAR, true);
    }

    public static void setSearchCalendarEnabled(Context context, boolean enabled) {
        getPrefs(context).edit().putBoolean(KEY_SEARCH_CALENDAR, enabled).apply();
    }

    public static boolean isSearchFilesEnabled(Context context) {
        return getPrefs(context).getBoolean(KEY_SEARCH_FILES, true);
    }

    public static void setSearchFilesEnabled(Context context, boolean enabled) {
        getPrefs(context).edit().putBoolean(KEY_SEARCH_FILES, enabled).apply();
    }
}
