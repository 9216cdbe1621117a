/*
 * Holds only a nested callback interface; the private constructor keeps the holder itself from
 * being instantiated.
 */
package callback;

import ui.callback.Callback;

/**
 * Something shown over the screen (an ad) that is dismissed before the app goes on.
 */
public final class Dismissable {
    private Dismissable() {
    }

    /** Runs the next step once whatever is shown has been dismissed. */
    public interface DismissListener {
        void runSafely(Callback callback);
    }
}
