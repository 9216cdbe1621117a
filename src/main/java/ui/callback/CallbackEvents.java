/*
 * Groups the listener types of an ad placement.
 */
package ui.callback;

/**
 * Events of an ad placement.
 */
public final class CallbackEvents {
    private CallbackEvents() {
    }

    /** A placement that can be asked to load; the callback runs when loading has finished. */
    public interface Listener {
        void load(Callback callback);
    }
}
