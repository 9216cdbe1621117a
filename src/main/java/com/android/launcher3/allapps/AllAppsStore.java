/*
 * Keeps the last loaded app list as an unmodifiable copy, along with named app lists and the icon
 * views that show apps. setApps swaps the list, then tells the update listeners and redraws each
 * registered icon container, in that order.
 */
package com.android.launcher3.allapps;

import android.view.ViewGroup;

import com.android.launcher3.ItemInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The installed launchable apps, as last loaded, and who to tell when they change.
 */
public class AllAppsStore {
    public interface OnUpdateListener {
        void onAppsUpdated();
    }

    /**
     * Empty until the first setApps, and never null.
     */
    private List<ItemInfo> mApps = Collections.emptyList();
    private final ArrayList<OnUpdateListener> mUpdateListeners = new ArrayList<>();

    public List<ItemInfo> getApps() {
        return mApps;
    }

    public void setApps(List<ItemInfo> apps) {
        // The copy keeps later changes to the caller's list from reaching readers, and the wrapper
        // keeps readers from changing it.
        mApps = Collections.unmodifiableList(new ArrayList<>(apps));
        // Both loops run over copies, so a callback can add or remove listeners or containers
        // without breaking the loop.
        for (OnUpdateListener listener : new ArrayList<>(mUpdateListeners)) {
            listener.onAppsUpdated();
        }
        for (ViewGroup container : new ArrayList<>(mIconContainers)) {
            // Only redraws; it does not re-lay out or rebind the containers.
            container.invalidate();
        }
    }

    public void addUpdateListener(OnUpdateListener listener) {
        // Unlike icon containers, the same listener can be added twice and is then called twice.
        mUpdateListeners.add(listener);
    }

    public void removeUpdateListener(OnUpdateListener listener) {
        mUpdateListeners.remove(listener);
    }

    /** The app list the suggestion widgets show: the most used apps, one per package. */
    public static final String SUGGESTION_APPS_KEY = "never_duplicate_suggestion_apps_key";

    // Named app lists made from the apps (see LauncherModel.loadAllApps), and the views showing
    // their icons, redrawn when the apps change.
    private final Map<String, List<ItemInfo>> mAppLists = new HashMap<>();
    private final ArrayList<ViewGroup> mIconContainers = new ArrayList<>();

    public Map<String, List<ItemInfo>> getAppLists() {
        // Returns the live map, so callers change the store's lists directly; setApps neither
        // clears nor rebuilds it.
        return mAppLists;
    }

    public void registerIconContainer(ViewGroup container) {
        // Registering the same container twice keeps only one entry.
        if (!mIconContainers.contains(container)) {
            mIconContainers.add(container);
        }
    }

    public void unregisterIconContainer(ViewGroup container) {
        mIconContainers.remove(container);
    }
}
