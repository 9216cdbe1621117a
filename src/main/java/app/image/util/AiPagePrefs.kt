/*
 * Stores and reads a few values in the private "ai_page" SharedPreferences file: an app-open
 * counter, the time of the last open, the user name and an avatar path. Values that were never
 * written read back as 0, 0L or an empty string. The name and the avatar path are also exposed as
 * Flows that emit the current value and then re-read the key on each change reported by the store
 * that sharedPrefs() returns. isDarkMode reads the current resource configuration and touches no
 * preferences.
 */
package app.image.util

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import androidx.core.content.edit
import app.prefs.sharedPrefs
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

object AiPagePrefs {

    // ── App open counter ──────────────────────────────────────────────────────
    private const val PREF_NAME = "ai_page"
    private const val KEY_APP_COUNT = "ai_page_app_count_open_key"
    private const val KEY_APP_TIME = "ai_page_app_time_key"

    fun Context.getAppOpenCount(): Int =
        getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .getInt(KEY_APP_COUNT, 0)

    /**
     * Reads the old count through getAppOpenCount and writes count + 1 in one edit, so the first
     * call on a fresh install stores 1. The androidx edit block applies asynchronously, but the
     * new value is visible to reads at once.
     */
    fun Context.incrementAppOpenCount() {
        getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit { putInt(KEY_APP_COUNT, getAppOpenCount() + 1) }
    }

    /**
     * Returns 0L until saveAppTime has run once, so an elapsed time measured against it equals the
     * full current epoch millis.
     */
    fun Context.getLastAppTime(): Long =
        getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .getLong(KEY_APP_TIME, 0L)

    fun Context.saveAppTime() {
        getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit { putLong(KEY_APP_TIME, System.currentTimeMillis()) }
    }

    // ── Theme ──────────────────────────────────────────────────────────────────
    fun Context.isDarkMode(): Boolean {
        // The mask keeps only the night bits of uiMode, so an undefined night mode counts as not
        // dark, the same as UI_MODE_NIGHT_NO.
        val nightMode =
            resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return nightMode == Configuration.UI_MODE_NIGHT_YES
    }

    // ── User name ──────────────────────────────────────────────────────────────
    private const val NAME_KEY = "name_key"

    /**
     * An unset key yields "", and the elvis also turns the platform-typed null from getString into
     * "".
     */
    fun Context.getName(): String =
        getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .getString(NAME_KEY, "") ?: ""

    fun Context.setName(name: String) {
        getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit { putString(NAME_KEY, name) }
    }

    /**
     * The current name is sent first, so collectors get a value before any change. awaitClose
     * keeps the flow open until the collector cancels, then removes the listener.
     */
    fun Context.nameFlow(): Flow<String> = callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
            if (key == NAME_KEY) trySend(prefs?.getString(NAME_KEY, "") ?: "")
        }
        trySend(getName())
        sharedPrefs().registerOnSharedPreferenceChangeListener(listener)
        awaitClose { sharedPrefs().unregisterOnSharedPreferenceChangeListener(listener) }
    }

    // ── Avatar path ────────────────────────────────────────────────────────────
    private const val KEY_PATH_AVATAR = "path_image_avatar_key"

    fun Context.getAvatarPath(): String =
        getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .getString(KEY_PATH_AVATAR, "") ?: ""

    fun Context.setAvatarPath(path: String) {
        getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit { putString(KEY_PATH_AVATAR, path) }
    }

    /**
     * Follows the same pattern as nameFlow for the avatar key. A null prefs argument in the
     * callback also falls back to "".
     */
    fun Context.avatarPathFlow(): Flow<String> = callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
            if (key == KEY_PATH_AVATAR)
                trySend(prefs?.getString(KEY_PATH_AVATAR, "") ?: "")
        }
        trySend(getAvatarPath())
        sharedPrefs().registerOnSharedPreferenceChangeListener(listener)
        awaitClose {
            sharedPrefs().unregisterOnSharedPreferenceChangeListener(listener)
        }
    }
}
