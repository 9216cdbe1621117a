/*
 * Holds one shared launcher state per application: the grid profile, an icon cache built from it,
 * the app model that fills that cache, and the app store the model writes its suggestions into.
 * Callers reach it through getInstance, which keys the instance on the application context. The
 * selected icon model is read fresh from the icon-pack preferences on each call.
 */
package com.android.launcher3;

import android.content.Context;

import com.android.launcher3.allapps.AllAppsStore;
import com.norravo.ralvetra.icon_studio.data.IconRepository;

import app.icon2.IconModel;
import app.iconpack.IconPackExtensions;

/**
 * Process-wide launcher state: the grid profile, the icon cache, the app model and store.
 */
public class LauncherAppState {
    private static LauncherAppState sInstance;

    private final Context mContext;
    private final InvariantDeviceProfile mInvariantDeviceProfile;
    private final IconCache mIconCache;
    private final LauncherModel mModel;
    private final AllAppsStore mAllAppsStore = new AllAppsStore();

    /**
     * The order matters: the icon cache needs the device profile, and the model needs the cache.
     */
    private LauncherAppState(Context context) {
        mContext = context;
        mInvariantDeviceProfile = InvariantDeviceProfile.getInstance(context);
        mIconCache = new IconCache(context, mInvariantDeviceProfile);
        mModel = new LauncherModel(context, mIconCache);
    }

    /**
     * Synchronized so that two threads asking at the same time cannot build two states. Only the
     * application context is stored, so no activity is held by the singleton.
     */
    public static synchronized LauncherAppState getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A new application object (a restarted process) gets a fresh state.
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new LauncherAppState(app);
        }
        return sInstance;
    }

    public InvariantDeviceProfile getInvariantDeviceProfile() {
        return mInvariantDeviceProfile;
    }

    public IconCache getIconCache() {
        return mIconCache;
    }

    public LauncherModel getModel() {
        return mModel;
    }

    public AllAppsStore getAllAppsStore() {
        return mAllAppsStore;
    }

    /**
     * The icon model of the applied icon pack (reference_default_icon_id in the icon-pack prefs);
     * null when none is applied or its row cannot be read.
     */
    public IconModel getSelectedIconModel() {
        // -1 marks that nothing is applied. The repository lookup runs synchronously on the
        // calling thread on every call, with no caching here.
        int id = IconPackExtensions.getIconPackPrefs(mContext).getInt("reference_default_icon_id", -1);
        return id == -1 ? null : IconRepository.Companion.getInstance(mContext).getModelSync(id);
    }
}
