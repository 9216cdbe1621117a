/*
 * Subclasses of Secure supply onSettingChanged. register binds the URI of one Secure setting and
 * reports its present state at once, and every later change reads the value again and reports it.
 */
package com.alretra.launcher3.util;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

/**
 * Watches one system setting and reports whether it is on (non-zero) each time it changes.
 */
public interface SettingsObserver {

    void register(String settingName);

    void unregister();

    void onSettingChanged(boolean keySettingEnabled);

    abstract class Secure extends ContentObserver implements SettingsObserver {

        private final ContentResolver mResolver;
        private String mKeySetting;

        public Secure(ContentResolver resolver) {
            // A main-looper Handler makes onChange, and so onSettingChanged, run on the main
            // thread.
            super(new Handler(Looper.getMainLooper()));
            mResolver = resolver;
        }

        @Override
        public void register(String settingName) {
            mKeySetting = settingName;
            mResolver.registerContentObserver(Settings.Secure.getUriFor(settingName), false, this);
            onChange(true);
        }

        @Override
        public void unregister() {
            mResolver.unregisterContentObserver(this);
        }

        @Override
        public void onChange(boolean selfChange) {
            String value = Settings.Secure.getString(mResolver, mKeySetting);
            // Any non-empty value other than "0" counts as on, so "1" or "2" gives true, while "0"
            // or an unset setting gives false.
            onSettingChanged(value != null && !value.isEmpty() && !"0".equals(value));
        }
    }
}
