/*
 * Reads three native ad setting IDs from AppConfig by fixed keys. Each key falls back to an empty
 * string when it is missing, and each getter returns an empty string whenever isInvalidId rejects
 * the value it read.
 */
package app.ads;

import android.text.TextUtils;

import ads.AppConfig;

/**
 * Resolve native ad setting IDs từ AppConfig.
 */
public abstract class NativeSettingsIds {

    public static String getHomeSettingsId() {
        String id = AppConfig.getInstance().getStringOrDefault("native_home_settings_id", "");
        return isInvalidId(id) ? "" : id;
    }

    public static String getNoMediaHomeSettingsId() {
        String id = AppConfig.getInstance().getStringOrDefault("native_no_media_home_settings_id", "");
        return isInvalidId(id) ? "" : id;
    }

    public static String getLanguageSettingsId() {
        String id = AppConfig.getInstance().getStringOrDefault("native_language_settings_id", "");
        return isInvalidId(id) ? "" : id;
    }

    public static boolean isEnabled() {
        return true;
    }

    public static boolean isForcedDisabled() {
        return false;
    }

    /**
     * isForcedDisabled returns false, so an ID is invalid only when TextUtils.isEmpty reports it
     * null or empty.
     */
    public static boolean isInvalidId(String id) {
        return isForcedDisabled() || TextUtils.isEmpty(id);
    }
}
