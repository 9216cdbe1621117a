/*
 * Wraps Firebase Remote Config behind typed getters and adds an optional layer of local override
 * items. initialize must run first: it sets remoteConfig and starts the first fetch. Before that,
 * any read that reaches remoteConfig throws a NullPointerException, which the OrDefault getters
 * catch before returning the caller's default. While useLocalConfig is on, each read first looks
 * for a local item of the matching ConfigItem type and otherwise reads the remote value. The
 * OrDefault getters then turn a miss, an empty string or a zero long into defaultValue.
 */
package ads;

import android.util.Log;

import com.norravo.common.ads.adapter.config.local.ConfigItem;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;

import ads.common.TimeoutHelper;

public class AppConfig {
    private static volatile AppConfig instance = null;
    private FirebaseRemoteConfig remoteConfig;
    /** The first fetch started by initialize; null until then. */
    private Task<Boolean> initTask;
    private boolean useLocalConfig = false;
    /** Lets every config-gated ad placement through; nothing in the app turns it on. */
    private boolean alwaysEnabled = false;
    /**
     * Local override items keyed by config key. Entries stay stored whether or not useLocalConfig
     * is on, and they take effect only while it is.
     */
    private final HashMap localConfigs = new HashMap();

    private AppConfig() {
    }

    /**
     * Uses a local value only when overrides are on and the entry is a BooleanItem. An item of
     * another type under the same key is ignored, and the remote value is read.
     */
    private boolean readBoolean(String key){
        if (useLocalConfig) {
            Object data = localConfigs.get(key);
            if ((data instanceof ConfigItem.BooleanItem)) {
                return ((ConfigItem.BooleanItem) data).getValue();
            } else {
                return remoteConfig.getBoolean(key);
            }
        }
        return remoteConfig.getBoolean(key);
    }

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /**
     * Same rule as readBoolean: only a LongItem overrides, and anything else falls through to
     * remoteConfig.getLong.
     */
    private long readLong(String key){
        if (useLocalConfig) {
            Object data = localConfigs.get(key);
            if ((data instanceof ConfigItem.LongItem)) {
                return ((ConfigItem.LongItem) data).getValue();
            } else {
                return remoteConfig.getLong(key);
            }
        }
        return remoteConfig.getLong(key);
    }

    private String readString(String key) {
        if (useLocalConfig) {
            Object data = localConfigs.get(key);
            if ((data instanceof ConfigItem.StringItem)) {
                return ((ConfigItem.StringItem) data).getValue();
            } else {
                return remoteConfig.getString(key);
            }
        }
        return remoteConfig.getString(key);
    }

    /**
     * The fetch result is not inspected. A Task's completion listener runs on success and on
     * failure alike, so complete() is reached either way.
     */
    private static void stopTimeout(TimeoutHelper timeout, Task action) {
        timeout.complete();
    }

    public void putLocalConfig(ConfigItem configItem) {
        // Replaces any item already stored under the same key, whatever its type.
        localConfigs.put(configItem.getKey(), configItem);
    }

    public void fetchRemoteConfig(FetchCallback cb) {
        // cb.onComplete is handed to the helper together with 5000L. The helper is started before
        // the fetch, so the listener's later complete() call finds it running.
        TimeoutHelper timeoutHelper = new TimeoutHelper(5000L, cb::onComplete);
        try {
            timeoutHelper.start();
            remoteConfig.fetchAndActivate().addOnCompleteListener(action -> stopTimeout(timeoutHelper, action));
        } catch (Exception e) {
            // If fetchAndActivate throws, for example before initialize has set remoteConfig, the
            // error is only logged. No listener is attached, so complete() is never called for
            // this helper.
            Log.e("AppConfig", "fetch data: ", e);
        }
    }

    public boolean getBoolean(String key) {
        // A missing or unreadable key yields false.
        return getBooleanOrDefault(key, false);
    }

    /** Store paging sources: whether to log their pages (the same remote flag as RemoteClient's log). */
    public boolean isLogEnabled() {
        return getBoolean("enable_pro_remote_log");
    }

    /** Credit store: whether the daily reward count may pass the server's maximum (off unless the remote flag says so). */
    public boolean isRewardUnlimited() {
        return getBoolean("enable_unlimited_reward");
    }

    public boolean getBooleanOrDefault(String key, boolean defaultValue) {
        try {
            boolean value = readBoolean(key);
            // Remote Config reads a missing key as false and as "", so defaultValue stands only for a
            // key that is neither a local item nor a remote value: a stored false stays false.
            return value || (useLocalConfig && localConfigs.get(key) instanceof ConfigItem.BooleanItem)
                    || !"".equals(remoteConfig.getString(key)) ? value : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public long getLongOrDefault(String key, long defaultValue) {
        try {
            long value = readLong(key);
            // Zero counts as missing, so a key stored as 0, locally or remotely, yields
            // defaultValue. For example, getLongOrDefault(k, 30) returns 30 when k holds 0.
            return value == 0 ? defaultValue : value;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public String getString(String str) {
        return getStringOrDefault(str, "");
    }

    public String getStringOrDefault(String key, String defaultValue) {
        try {
            String value = readString(key);
            // A stored empty string and an absent key both yield defaultValue.
            return "".equals(value) ? defaultValue : value;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public void initialize(FirebaseApp app) {
        try {
            remoteConfig = FirebaseRemoteConfig.getInstance(app);
            // With a minimum fetch interval of 3600 seconds, fetches made within an hour of the
            // last successful one are served from cached values.
            FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600L).build();
            remoteConfig.setConfigSettingsAsync(settings);
            // Kept so callers can wait on the first fetch through getInitTask. It stays null if
            // any step above throws.
            initTask = remoteConfig.fetchAndActivate();
        } catch (Exception e) {
            // Failures are only logged. remoteConfig may then be null, and the getters fall back
            // to their defaults.
            Log.e("AppConfig", "init: ", e);
        }
    }

    public Task<Boolean> getInitTask() {
        return initTask;
    }

    public boolean isAlwaysEnabled() {
        return alwaysEnabled;
    }

    /** When the app was first installed on this device (0 if unknown). */
    public static long getInstallTime(android.content.Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return 0L;
        }
    }

    public boolean isUseLocalConfig() {
        return useLocalConfig;
    }

    public void removeLocalConfig(String key) {
        localConfigs.remove(key);
    }

    public void setUseLocalConfig(boolean useLocalConfig) {
        // The change applies to the next read, and stored items are kept either way.
        this.useLocalConfig = useLocalConfig;
    }

    public void putBoolean(String key, boolean value) {
        // An existing BooleanItem is updated in place, so anyone holding that item sees the new
        // value. An item of another type under the key is replaced.
        Object data = localConfigs.get(key);
        if ((data instanceof ConfigItem.BooleanItem)) {
            ((ConfigItem.BooleanItem) data).setValue(value);
        } else {
            localConfigs.put(key, new ConfigItem.BooleanItem(key, value));
        }
    }

    public void putLong(String key, long value) {
        // Same in-place update or replacement as putBoolean, for LongItem.
        Object data = localConfigs.get(key);
        if ((data instanceof ConfigItem.LongItem)) {
            ((ConfigItem.LongItem) data).setValue(value);
        } else {
            localConfigs.put(key, new ConfigItem.LongItem(key, value));
        }
    }

    public void putString(String key, String value) {
        // Same in-place update or replacement as putBoolean, for StringItem.
        Object data = localConfigs.get(key);
        if ((data instanceof ConfigItem.StringItem)) {
            ((ConfigItem.StringItem) data).setValue(value);
        } else {
            localConfigs.put(key, new ConfigItem.StringItem(key, value));
        }
    }
}
