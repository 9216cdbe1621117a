/*
 * Serves as a banner listener that shows nothing: loads and visibility queries finish immediately
 * through their callbacks, and rendering clears the container and then hides it or leaves an
 * invisible placeholder of the configured height.
 */
package ads.banner;

import android.view.View;
import android.widget.FrameLayout;

import ui.callback.Callback;
import ui.callback.ResultCallback;

/**
 * Default implementation of {@link BannerEventListener} that shows no banner
 * and completes the given callbacks right away.
 */
public class DefaultBannerListener implements BannerEventListener {

    @Override
    public void onMessage(String message) {
        // No-op
    }

    @Override
    public void onLoadFinished(BannerOrientation orientation, Callback callback) {
        // A null callback is skipped; otherwise completion runs synchronously on the caller's
        // thread, so load returns only after the callback has run.
        if (callback != null) callback.onComplete();
    }

    @Override
    public void close() {
        // No-op
    }

    @Override
    public void renderLayout(FrameLayout frameLayout, BannerConfig config, String placement) {
        // Clears earlier views first so no previous banner content remains inside the hidden or
        // placeholder container.
        frameLayout.removeAllViews();
        if (config.visibility != BannerDisplayMode.INVISIBLE || config.height == -1) {
            frameLayout.setVisibility(View.GONE);
        } else {
            frameLayout.setVisibility(View.INVISIBLE);
            frameLayout.getLayoutParams().height = config.height;
        }
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void notifyVisibility(BannerOrientation orientation, ResultCallback resultCallback) {
        if (resultCallback != null) {
            // Answers true for every orientation.
            resultCallback.onResult(true);
        }
    }
}
