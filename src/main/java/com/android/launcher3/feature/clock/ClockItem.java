/*
 * Immutable value holding a country, a time-zone ID and a city name, whose fields map to the JSON
 * keys "country", "timezone" and "city" through Gson's SerializedName. Equality, hashing and the
 * text form all use the three fields together, so two items with the same three values are
 * interchangeable as set members or map keys.
 */
package com.android.launcher3.feature.clock;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ClockItem {

    @SerializedName("country")
    private final String countryName;
    @SerializedName("timezone")
    private final String timezoneId;
    @SerializedName("city")
    private final String cityName;

    /**
     * Throws if any argument is null, so an instance built through this constructor never holds a
     * null field.
     */
    public ClockItem(String countryName, String timezoneId, String cityName) {
        Intrinsics.checkNotNullParameter(countryName, "countryName");
        Intrinsics.checkNotNullParameter(timezoneId, "timezoneId");
        Intrinsics.checkNotNullParameter(cityName, "cityName");
        this.countryName = countryName;
        this.timezoneId = timezoneId;
        this.cityName = cityName;
    }

    // Default-argument constructor: each set bit of the mask selects the default value.
    public ClockItem(String countryName, String timezoneId, String cityName, int defaultsMask, DefaultConstructorMarker marker) {
        // Example: a mask of 4 keeps the given country and timezone but sets the city to "Now"; a
        // mask of 7 gives "", "" and "Now".
        this((defaultsMask & 1) != 0 ? "" : countryName, (defaultsMask & 2) != 0 ? "" : timezoneId, (defaultsMask & 4) != 0 ? "Now" : cityName);
    }

    public final String getCityName() {
        return this.cityName;
    }

    public final String getCountryName() {
        return this.countryName;
    }

    public final String getTimezoneId() {
        return this.timezoneId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClockItem)) {
            return false;
        }
        ClockItem clockItem = (ClockItem) obj;
        // Fields are compared in declaration order and the first mismatch returns false;
        // Intrinsics.areEqual also accepts null on either side.
        if (!Intrinsics.areEqual(this.countryName, clockItem.countryName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.timezoneId, clockItem.timezoneId)) {
            return false;
        }
        return Intrinsics.areEqual(this.cityName, clockItem.cityName);
    }

    @Override
    public int hashCode() {
        // Uses the usual multiply-by-31 combination and calls hashCode on each field directly,
        // relying on the non-null fields the main constructor enforces.
        return (((this.countryName.hashCode() * 31) + this.timezoneId.hashCode()) * 31) + this.cityName.hashCode();
    }

    @Override
    public String toString() {
        return "ClockItem(countryName=" + this.countryName + ", timezoneId=" + this.timezoneId + ", cityName=" + this.cityName + ")";
    }
}
