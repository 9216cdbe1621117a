/*
 * Offers three levels of banner rendering, each default delegating down to the six-argument
 * renderLayout: renderLayoutMinimal passes a null callback to renderLayoutWithoutAd, which passes
 * null as the second callback. Implementations must therefore accept null for both callbacks.
 */
package ads.banner;

import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.LifecycleOwner;

import ui.callback.Callback;
import ui.callback.Readable;

public interface BannerLayoutListener extends Readable {

    default void renderLayoutWithoutAd(ViewModelStoreOwner owner, LifecycleOwner lifecycle, FrameLayout frameLayout, BannerConfig config, Callback callback) {
        renderLayout(owner, lifecycle, frameLayout, config, callback, null);
    }

    void renderLayout(ViewModelStoreOwner owner, LifecycleOwner lifecycle, FrameLayout frameLayout, BannerConfig config, Callback callback, Callback callback2);

    default void renderLayoutMinimal(ViewModelStoreOwner owner, LifecycleOwner lifecycle, FrameLayout frameLayout, BannerConfig config) {
        renderLayoutWithoutAd(owner, lifecycle, frameLayout, config, null);
    }
}
