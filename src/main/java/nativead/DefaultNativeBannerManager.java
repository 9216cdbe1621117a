/*
 * Completes every request at once on the calling thread: loading calls the callback's onLoaded and
 * showing calls the listener's onDismiss. The activity and the force flag are not read.
 */
package nativead;

import android.app.Activity;

import admanager.AdCallback;
import admanager.OnDismissListener;

/**
 * No ad network is linked: a load finishes with no fill and showing closes at once without a
 * reward.
 */
public class DefaultNativeBannerManager implements NativeBannerManager {
    private String screen = "";

    @Override
    public void setScreen(String screen) {
        this.screen = screen;
    }

    @Override
    public void loadRewardAd(Activity activity, boolean force, AdCallback callback) {
        callback.onLoaded();
    }

    @Override
    public void showRewardAd(Activity activity, boolean force, OnDismissListener listener) {
        listener.onDismiss();
    }
}
