/*
 * Describes the ad operations a screen performs on its ad container: loading and showing native
 * and banner ads, removing a banner, and an interstitial that continues through a callback.
 * DefaultViewSkinner is the shown implementation.
 */
package skin;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Native, banner and interstitial ads of a screen, placed into the screen's ad container.
 */
public interface ViewSkinner {
    void setCurrentScreen(String screen);

    void attach(ViewGroup container);

    void loadAd(Activity activity, ViewGroup container);

    void loadBanner(Activity activity, ViewGroup container);

    void showBanner(Activity activity, ViewGroup container, String place);

    void show(Activity activity, ViewGroup container, String place, String position);

    void destroyBanner(ViewGroup container);

    /**
     * onNext is the step to take once the interstitial is finished. An implementation must call it
     * exactly once so the screen's flow goes on.
     */
    void showInterstitial(Activity activity, Runnable onNext);
}
