/*
 * Fixed refresh durations in milliseconds, one per constant, where constants built through the
 * masked constructor take a one-hour default.
 */
package app.local;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum RefreshInterval {
    /**
     * Mask 1 discards the 0L argument, so THEME, WALLPAPER and ICON each hold 3600000 ms.
     */
    THEME(0L, 1, null),
    WALLPAPER(0L, 1, null),
    ICON(0L, 1, null),
    /**
     * 86400000 ms is 24 hours.
     */
    CATEGORY(86400000L);

    private static final EnumEntries<RefreshInterval> entries = EnumEntriesKt.enumEntries(values());
    private final long durationMillis;

    private RefreshInterval(long durationMillis) {
        this.durationMillis = durationMillis;
    }

    // Bit 1 of mask makes the duration default to one hour.
    RefreshInterval(long durationMillis, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 3600000L : durationMillis);
    }
}
