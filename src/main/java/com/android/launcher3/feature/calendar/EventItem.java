/*
 * Immutable value holding an event's numeric id, its title and its date string, with equality,
 * hashing and a readable toString over all three fields.
 */
package com.android.launcher3.feature.calendar;

import java.util.Objects;

public final class EventItem {
    private final long id;
    private final String title;
    private final String date;

    public EventItem(long id, String title, String date) {
        this.id = id;
        this.title = title;
        this.date = date;
    }

    public final String getDate() {
        return this.date;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(Object other) {
        // Equal only when id, title and date all match; titles and dates are compared with
        // Objects.equals.
        if (this == other) {
            return true;
        }
        if (!(other instanceof EventItem)) {
            return false;
        }
        EventItem eventItem = (EventItem) other;
        if (this.id != eventItem.id) {
            return false;
        }
        if (!Objects.equals(this.title, eventItem.title)) {
            return false;
        }
        if (!Objects.equals(this.date, eventItem.date)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The usual 31-multiplier combination over the same three fields that equals compares, so
        // equal items hash alike.
        return (((Long.hashCode(this.id) * 31) + this.title.hashCode()) * 31) + this.date.hashCode();
    }

    @Override
    public String toString() {
        // Produces text such as EventItem(id=7, title=Lunch, date=Mon).
        return "EventItem(id=" + this.id + ", title=" + this.title + ", date=" + this.date + ')';
    }
}
