/*
 * Non-instantiable holder for one interface; its implementer decides when to run the callback it
 * is given.
 */
package callback;

import ui.callback.Callback;

/**
 * Reports when a pending result (a banner load) has arrived.
 */
public final class Notifier {
    private Notifier() {
    }

    /** The callback runs once the result is in. */
    public interface Listener {
        void onResult(Callback listener);
    }
}
