/*
 * Immutable value made of a timezone id, name and country string plus an int order and a long
 * widget id. equals, hashCode and toString cover all five fields, so two clocks match only when
 * every field matches.
 */
package app.worldclock;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WorldClock {

    private final String timezoneId;
    private final String name;
    private final String country;
    private final int order;
    private final long widgetId;


    public WorldClock(String timezoneId, String name, String country, int order, long widgetId) {
        Intrinsics.checkNotNullParameter(timezoneId, "timezoneId");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(country, "country");
        // The three strings are null-checked above, so hashCode can call hashCode on them
        // directly.
        this.timezoneId = timezoneId;
        this.name = name;
        this.country = country;
        this.order = order;
        this.widgetId = widgetId;
    }

    /**
     * Each mask bit replaces one argument with its default: 1 for timezoneId, 2 for name and 4 for
     * country (each ""), 8 for order (0) and 16 for widgetId (0L). Mask 24 keeps the three strings
     * and zeroes order and widgetId.
     */
    public WorldClock(String timezoneId, String name, String country, int order, long widgetId, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? "" : timezoneId, (mask & 2) != 0 ? "" : name, (mask & 4) != 0 ? "" : country, (mask & 8) != 0 ? 0 : order, (mask & 16) != 0 ? 0L : widgetId);
    }

    public final String getCountry() {
        return this.country;
    }

    public final String getName() {
        return this.name;
    }

    public final int getOrder() {
        return this.order;
    }

    public final String getTimezoneId() {
        return this.timezoneId;
    }

    public final long getWidgetId() {
        return this.widgetId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WorldClock)) {
            return false;
        }
        WorldClock worldClock = (WorldClock) obj;
        if (!Intrinsics.areEqual(this.timezoneId, worldClock.timezoneId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, worldClock.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.country, worldClock.country)) {
            return false;
        }
        if (this.order != worldClock.order) {
            return false;
        }
        return this.widgetId == worldClock.widgetId;
    }

    @Override
    public int hashCode() {
        // Folds the five field hashes in declaration order with multiplier 31, using the same
        // fields as equals so equal clocks hash alike.
        return (((((((this.timezoneId.hashCode() * 31) + this.name.hashCode()) * 31) + this.country.hashCode()) * 31) + Integer.hashCode(this.order)) * 31) + Long.hashCode(this.widgetId);
    }

    @Override
    public String toString() {
        return "WorldClock(timezoneId=" + this.timezoneId + ", name=" + this.name + ", country=" + this.country + ", order=" + this.order + ", widgetId=" + this.widgetId + ')';
    }
}
