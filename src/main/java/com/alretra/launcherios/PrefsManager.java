/*
 * Reads every value as a Remote Config string and converts it, so a missing key, which reads as
 * the empty string, falls back to the caller's default. The lazily created singleton holds no
 * state of its own.
 */
package com.alretra.launcherios;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Values the legacy screens read from Remote Config, with the caller's default when a key has
 * no value.
 */
public class PrefsManager {

    private static PrefsManager sInstance;

    public static synchronized PrefsManager getInstance() {
        if (sInstance == null) {
            sInstance = new PrefsManager();
        }
        return sInstance;
    }

    private FirebaseRemoteConfig config() {
        return FirebaseRemoteConfig.getInstance();
    }

    public String getString(String key, String defaultValue) {
        String value = config().getString(key);
        return value.isEmpty() ? defaultValue : value;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = config().getString(key);
        // A value that is set but is not a boolean, such as "yes", parses as false rather than as
        // the default.
        return value.isEmpty() ? defaultValue : Boolean.parseBoolean(value);
    }

    public long getLong(String key, long defaultValue) {
        try {
            // Surrounding spaces are trimmed first, so " 42 " gives 42; an empty or non-numeric
            // value gives the default.
            return Long.parseLong(config().getString(key).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
