/*
 * Implements ViewSkinner with no ads at all. Every container call empties the container and hides
 * it, and the interstitial call hands control straight to its continuation.
 */
package skin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * No ad network is linked: every load has no fill, so containers stay empty and hidden, and an
 * interstitial goes straight on to the next step.
 */
public class DefaultViewSkinner implements ViewSkinner {
    private String screen = "";

    /**
     * A null container is ignored. Otherwise any child views already added are removed and the
     * container is set GONE, so it takes no layout space rather than leaving an empty gap.
     */
    private static void noFill(ViewGroup container) {
        if (container == null) return;
        container.removeAllViews();
        container.setVisibility(View.GONE);
    }

    @Override
    public void setCurrentScreen(String screen) {
        this.screen = screen;
    }

    @Override
    public void attach(ViewGroup container) {
        noFill(container);
    }

    @Override
    public void loadAd(Activity activity, ViewGroup container) {
        noFill(container);
    }

    @Override
    public void loadBanner(Activity activity, ViewGroup container) {
        noFill(container);
    }

    @Override
    public void showBanner(Activity activity, ViewGroup container, String place) {
        noFill(container);
    }

    @Override
    public void show(Activity activity, ViewGroup container, String place, String position) {
        noFill(container);
    }

    @Override
    public void destroyBanner(ViewGroup container) {
        noFill(container);
    }

    @Override
    public void showInterstitial(Activity activity, Runnable onNext) {
        // onNext runs synchronously on the caller's thread before this method returns, so it must
        // not be null.
        onNext.run();
    }
}
