/*
 * Names the load states of a screen and marks FAILED, EMPTY and NO_NETWORK, and only those, as
 * showing a placeholder.
 */
package app.state2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum LoadState {
    LOADING(false, 1, null),
    IDLE(false, 1, null),
    FAILED(true),
    EMPTY(true),
    NO_NETWORK(true),
    SUCCESS(false, 1, null);

    /**
     * Built once at class load from values(), so it lists the states in declaration order.
     */
    private static final EnumEntries entries;

    private final boolean showsPlaceholder;

    static {
        entries = EnumEntriesKt.enumEntries(values());
    }

    LoadState(boolean showsPlaceholder) {
        this.showsPlaceholder = showsPlaceholder;
    }

    // Uses false for showsPlaceholder when bit 0 of mask is set.
    LoadState(boolean showsPlaceholder, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? false : showsPlaceholder);
    }
}
