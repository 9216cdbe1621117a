/*
 * Renders no banner: it either collapses the container or keeps it as a blank placeholder, and
 * reports itself ready at once.
 */
package ads.banner;

import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.LifecycleOwner;

import ui.callback.Callback;

public class DefaultBannerLayoutListener implements BannerLayoutListener {

    @Override
    public void renderLayout(ViewModelStoreOwner owner, LifecycleOwner lifecycle, FrameLayout frameLayout, BannerConfig config, Callback callback, Callback callback2) {
        // Space is kept only for INVISIBLE with a given height: height 120 leaves an invisible
        // 120-pixel box, height -1 gives GONE. Neither callback is invoked.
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
}
