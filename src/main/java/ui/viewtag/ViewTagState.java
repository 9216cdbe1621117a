/*
 * Keeps a per-view list of pending actions; runPending looks only at the last entry, and with an
 * empty list getLastIndex returns -1, so nothing happens.
 */
package ui.viewtag;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

/**
 * Internal per-view state holder for pending view updates
 */
final class ViewTagState {
    private final ArrayList actions;

    public ViewTagState() {
        this.actions = new ArrayList();
    }

    public final void runPending() {
        int n = CollectionsKt.getLastIndex(this.actions);
        if (-1 < n) {
            Object pending = this.actions.get(n);
            throw null;
        }
    }
}
