package admanager;

import android.app.Activity;

/**
 * Rewarded ads for one screen: load, then show; the dismiss listener learns whether the reward
 * was earned.
 */
public interface AdManager {
    void setScreen(String screen);

    void loadRewardAd(Activity activity, boolean force, AdCallback callback);

    void showRewardAd(Activity activity, boolean force, OnDismissListener listener);
}
