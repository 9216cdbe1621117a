/*
 * Holds Runnable listeners and runs every one of them on refresh, on the calling thread, in the
 * order they were added.
 */
package core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the views that show app suggestions to recompute them, for example after usage access was
 * granted.
 */
public final class SuggestionManager {
    private final List<Runnable> listeners = new CopyOnWriteArrayList<>();

    public void addListener(Runnable listener) {
        listeners.add(listener);
    }

    public void removeListener(Runnable listener) {
        listeners.remove(listener);
    }

    /**
     * The copy-on-write list lets a listener add or remove listeners during this loop; the loop
     * still sees the list as it was when refresh began.
     */
    public void refresh() {
        for (Runnable listener : listeners) {
            listener.run();
        }
    }
}
