// Stand-in for Firebase Remote Config, called members only. There is no config server: a fetch
// activates nothing new, and values are the app's in-app defaults, read from the XML defaults
// file given to setDefaultsAsync or, when none was given, the app's res/xml/default_map.xml.
// Missing keys give the real library's static defaults ("", 0, false).
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Context context;
    private Map<String, String> defaults;

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseRemoteConfig getInstance(FirebaseApp app) {
        // Every app gets the one instance here, where Firebase keeps one per FirebaseApp.
        if (instance == null) instance = new FirebaseRemoteConfig(app.getApplicationContext());
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(int resourceId) {
        synchronized (this) {
            defaults = readDefaults(resourceId);
        }
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    public String getString(String key) {
        String v = values().get(key);
        return v == null ? "" : v;
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public boolean getBoolean(String key) {
        String v = getString(key).trim().toLowerCase();
        // Firebase also reads "t" as true, but here it gives false.
        return v.equals("true") || v.equals("1") || v.equals("yes") || v.equals("on") || v.equals("y");
    }

    private synchronized Map<String, String> values() {
        if (defaults == null) {
            int id = context.getResources().getIdentifier("default_map", "xml", context.getPackageName());
            defaults = id == 0 ? new HashMap<>() : readDefaults(id);
        }
        return defaults;
    }

    /** Reads <defaultsMap><entry><key>..</key><value>..</value></entry>...</defaultsMap>. */
    private Map<String, String> readDefaults(int resourceId) {
        Map<String, String> map = new HashMap<>();
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int ev = parser.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = parser.next()) {
                if (ev == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (ev == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) key = parser.getText();
                    else if ("value".equals(tag)) value = parser.getText();
                } else if (ev == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        map.put(key, value == null ? "" : value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            android.util.Log.w("FirebaseRemoteConfig", "defaults unreadable", e);
        }
        return map;
    }
}
