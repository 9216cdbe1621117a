package com.android.launcher3.allapps;

import com.android.launcher3.ItemInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The installed launchable apps, as last loaded, and who to tell when they change.
 */
public class AllAppsStore {
    public interface OnUpdateListener {
        void onAppsUpdated();
    }

    private List<ItemInfo> mApps = Collections.emptyList();
    private final ArrayList<OnUpdateListener> mUpdateListeners = new ArrayList<>();

    public List<ItemInfo> getApps() {
        return mApps;
    }

    public void setApps(List<ItemInfo> apps) {
        mApps = Collections.unmodifiableList(new ArrayList<>(apps));
        for (OnUpdateListener listener : new ArrayList<>(mUpdateListeners)) {
            listener.onAppsUpdated();
        }
    }

    public void addUpdateListener(OnUpdateListener listener) {
        mUpdateListeners.add(listener);
    }

    public void removeUpdateListener(OnUpdateListener listener) {
        mUpdateListeners.remove(listener);
    }
}
