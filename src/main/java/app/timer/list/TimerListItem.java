/*
 * Models the rows of the timer list as six row kinds. Four are single shared section rows, and two
 * wrap a Timer. Every row carries an item id. The shared rows use fixed negative ids from -1 to
 * -5, and the timer rows reuse the Timer's id, so the two kinds cannot clash as long as timer ids
 * are not negative. matchesItem tells whether two rows stand for the same entry. equals and
 * hashCode compare singleton rows by kind and timer rows by their Timer.
 */
package app.timer.list;

import com.elsanor.clockios.lib.timer.models.Timer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class TimerListItem {
    /**
     * The row's id: one of the fixed negatives -1 to -5 for section rows, or the wrapped Timer's
     * id for timer rows.
     */
    private final int itemId;

    public static final class PresetList extends TimerListItem {
        /**
         * The only instance; the private constructor stops other code from creating a second
         * PresetList with id -5.
         */
        public static final PresetList instance = new PresetList();

        private PresetList() {
            super(-5, null);
        }

        @Override
        public boolean matchesItem(TimerListItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            // Any PresetList matches, because equals below treats every PresetList as equal to the
            // instance.
            return Intrinsics.areEqual(item, instance);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return other instanceof PresetList;
        }

        @Override
        public int hashCode() {
            // A fixed hash, consistent with equals treating all PresetList objects as one value.
            return -1465906912;
        }

        @Override
        public String toString() {
            return "PresetList";
        }
    }

    public static final class PresetTitle extends TimerListItem {
        public static final PresetTitle instance = new PresetTitle();

        private PresetTitle() {
            // Fixed id -4 for this title row.
            super(-4, null);
        }

        @Override
        public boolean matchesItem(TimerListItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            // Matches only a PresetTitle, so a row of another kind with the same id would still
            // not match.
            return Intrinsics.areEqual(item, instance);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return other instanceof PresetTitle;
        }

        @Override
        public int hashCode() {
            return 1808914966;
        }

        @Override
        public String toString() {
            return "PresetTitle";
        }
    }

    public static final class RecentItem extends TimerListItem {
        private final Timer timer;

        public RecentItem(Timer data) {
            // The row id is taken from the wrapped timer, so two RecentItems with the same timer
            // share an id.
            super(data.getId(), null);
            Intrinsics.checkNotNullParameter(data, "data");
            this.timer = data;
        }

        @Override
        public boolean matchesItem(TimerListItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            // The same entry only when the other row is also a RecentItem holding an equal Timer;
            // a TimerItem wrapping that same Timer does not match.
            return item instanceof RecentItem && Intrinsics.areEqual(this.timer, ((RecentItem) item).timer);
        }

        public final Timer getTimer() {
            return this.timer;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof RecentItem)) {
                return false;
            }
            RecentItem recentItem = (RecentItem) other;
            // Equality depends only on the wrapped Timer, so hashCode below uses the Timer's hash
            // to stay consistent.
            return Intrinsics.areEqual(this.timer, recentItem.timer);
        }

        @Override
        public int hashCode() {
            return this.timer.hashCode();
        }

        @Override
        public String toString() {
            return "RecentItem(data=" + this.timer + ")";
        }
    }

    public static final class RecentTitle extends TimerListItem {
        public static final RecentTitle instance = new RecentTitle();

        private RecentTitle() {
            // Fixed id -3 for the recent-timers title row.
            super(-3, null);
        }

        @Override
        public boolean matchesItem(TimerListItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            return Intrinsics.areEqual(item, instance);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return other instanceof RecentTitle;
        }

        @Override
        public int hashCode() {
            return 857687066;
        }

        @Override
        public String toString() {
            return "RecentTitle";
        }
    }

    public static final class TimerHeader extends TimerListItem {
        public static final TimerHeader instance = new TimerHeader();

        private TimerHeader() {
            // Fixed id -1 for the header row.
            super(-1, null);
        }

        @Override
        public boolean matchesItem(TimerListItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            return Intrinsics.areEqual(item, instance);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return other instanceof TimerHeader;
        }

        @Override
        public int hashCode() {
            return -2111167089;
        }

        @Override
        public String toString() {
            return "TimerHeader";
        }
    }

    public static final class TimerSetup extends TimerListItem {
        public static final TimerSetup instance = new TimerSetup();

        private TimerSetup() {
            // Fixed id -2 for the setup row.
            super(-2, null);
        }

        @Override
        public boolean matchesItem(TimerListItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            return Intrinsics.areEqual(item, instance);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return other instanceof TimerSetup;
        }

        @Override
        public int hashCode() {
            return -1304850629;
        }

        @Override
        public String toString() {
            return "TimerSetup";
        }
    }

    public static final class TimerItem extends TimerListItem {
        private final Timer timer;

        public TimerItem(Timer data) {
            // Like RecentItem, the row id is the wrapped timer's id.
            super(data.getId(), null);
            Intrinsics.checkNotNullParameter(data, "data");
            this.timer = data;
        }

        @Override
        public boolean matchesItem(TimerListItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            // Limited to TimerItem, so a timer shown both as a TimerItem and as a RecentItem
            // counts as two different entries.
            return item instanceof TimerItem && Intrinsics.areEqual(this.timer, ((TimerItem) item).timer);
        }

        public final Timer getTimer() {
            return this.timer;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof TimerItem)) {
                return false;
            }
            TimerItem timerItem = (TimerItem) other;
            return Intrinsics.areEqual(this.timer, timerItem.timer);
        }

        @Override
        public int hashCode() {
            return this.timer.hashCode();
        }

        @Override
        public String toString() {
            return "Item(data=" + this.timer + ")";
        }
    }

    private TimerListItem(int itemId) {
        this.itemId = itemId;
    }

    public final int getItemId() {
        return this.itemId;
    }

    /**
     * Implemented by each row kind to decide whether another row represents the same list entry.
     */
    public abstract boolean matchesItem(TimerListItem timerListItem);

    /**
     * An overload whose marker argument is unused; it only forwards the id, and every subclass
     * calls it with null.
     */
    public TimerListItem(int itemId, DefaultConstructorMarker defaultConstructorMarker) {
        this(itemId);
    }
}
