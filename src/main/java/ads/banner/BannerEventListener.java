/*
 * Defines banner callbacks whose defaults route into the abstract methods: load goes through
 * notifyAllOrientations to onLoadFinished with ALL, and showMain calls renderLayout with the
 * "main" placement. Implementers only need the three abstract methods plus those of the extended
 * interfaces.
 */
package ads.banner;

import android.widget.FrameLayout;

import ui.callback.Callback;
import ui.callback.CallbackEvents;
import ui.callback.Closeable2;
import ui.callback.MessageListener;
import ui.callback.Readable;
import ui.callback.ResultCallback;

public interface BannerEventListener extends CallbackEvents.Listener, Readable, MessageListener, Closeable2 {

    @Override
    default void load(Callback callback) {
        notifyAllOrientations(callback);
    }

    default void showMain(FrameLayout frameLayout, BannerConfig config) {
        renderLayout(frameLayout, config, "main");
    }

    /**
     * Ignores every event unless an implementer overrides it.
     */
    default void onEvent(String event) {
    }

    void onLoadFinished(BannerOrientation orientation, Callback callback);

    void renderLayout(FrameLayout frameLayout, BannerConfig config, String placement);

    void notifyVisibility(BannerOrientation orientation, ResultCallback resultCallback);

    default void notifyAllOrientations(Callback callback) {
        onLoadFinished(BannerOrientation.ALL, callback);
    }

}
