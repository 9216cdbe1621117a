package com.android.launcher3;

import android.content.Context;

import com.android.launcher3.allapps.AllAppsStore;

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

    private LauncherAppState(Context context) {
        mContext = context;
        mInvariantDeviceProfile = InvariantDeviceProfile.getInstance(context);
        mIconCache = new IconCache(context, mInvariantDeviceProfile);
        mModel = new LauncherModel(context, mIconCache);
    }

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
}
