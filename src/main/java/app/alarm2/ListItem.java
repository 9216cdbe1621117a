/*
 * Models list entries as one abstract type, each with a fixed int view type set at construction:
 * an alarm entry wraps an Alarm and uses its id, while header, loading, empty and optimize-tip
 * entries use -1, -2, -3 and -4. Each subclass defines isSameItem to say whether two entries stand
 * for the same thing, next to value-style equals, hashCode and toString. Header, loading and
 * optimize-tip entries are singletons reached through INSTANCE, and empty entries differ only by
 * their showTip flag.
 */
package app.alarm2;

import model.Alarm;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ListItem {

    /**
     * Never changes after construction; each subclass picks it through the value it passes to
     * super.
     */
    private final int viewType;

    private ListItem(int viewType) {
        this.viewType = viewType;
    }

    /**
     * The nested subclasses call this with a null marker; the marker is ignored and only viewType
     * is forwarded.
     */
    public ListItem(int viewType, DefaultConstructorMarker marker) {
        this(viewType);
    }

    public final int getViewType() {
        return this.viewType;
    }

    /**
     * Subclasses answer whether the given entry represents the same thing as this one; every
     * implementation rejects a null argument.
     */
    public abstract boolean isSameItem(ListItem listItem);

    public static final class AlarmItem extends ListItem {

        private final Alarm data;

        public AlarmItem(Alarm alarm) {
            // The alarm's id doubles as the view type, and calling getId here makes a null alarm
            // throw before data is stored, so data is never null afterwards.
            super(alarm.getId(), null);
            this.data = alarm;
        }

        @Override
        public boolean isSameItem(ListItem listItem) {
            Intrinsics.checkNotNullParameter(listItem, "item");
            // Same test as equals: true only for another AlarmItem whose Alarm is equal by
            // Alarm.equals, not by identity.
            return (listItem instanceof AlarmItem) && Intrinsics.areEqual(((AlarmItem) listItem).data, this.data);
        }

        public final Alarm getData() {
            return this.data;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AlarmItem)) {
                return false;
            }
            AlarmItem alarmItem = (AlarmItem) obj;
            if (!Intrinsics.areEqual(this.data, alarmItem.data)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Cannot throw here because the constructor already rejected a null alarm; equal items
            // hash alike since both depend only on data.
            return this.data.hashCode();
        }

        @Override
        public String toString() {
            return "Alarm(data=" + this.data + ")";
        }
    }

    public static final class HeaderItem extends ListItem {

        /**
         * Only instance, because the constructor is private, so matching by type and matching this
         * object are the same test.
         */
        public static final HeaderItem INSTANCE = new HeaderItem();

        private HeaderItem() {
            super(-1, null);
        }

        @Override
        public boolean isSameItem(ListItem listItem) {
            Intrinsics.checkNotNullParameter(listItem, "item");
            // Intrinsics.areEqual calls listItem.equals(INSTANCE), so the result is true only when
            // listItem is a HeaderItem.
            return Intrinsics.areEqual(listItem, INSTANCE);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof HeaderItem)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A fixed value stays consistent with equals, which treats every HeaderItem as equal.
            return 1142276241;
        }

        @Override
        public String toString() {
            return "Header";
        }
    }

    public static final class LoadingItem extends ListItem {

        public static final LoadingItem INSTANCE = new LoadingItem();

        private LoadingItem() {
            super(-2, null);
        }

        @Override
        public boolean isSameItem(ListItem listItem) {
            Intrinsics.checkNotNullParameter(listItem, "item");
            // As in HeaderItem, this is listItem.equals(INSTANCE), true only for the loading
            // singleton.
            return Intrinsics.areEqual(listItem, INSTANCE);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof LoadingItem)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 592167864;
        }

        @Override
        public String toString() {
            return "Loading";
        }
    }

    public static final class EmptyItem extends ListItem {

        private final boolean showTip;

        public EmptyItem(boolean showTip) {
            super(-3, null);
            this.showTip = showTip;
        }

        public EmptyItem(boolean showTip, int mask, DefaultConstructorMarker marker) {
            // Bit 1 of mask marks showTip as omitted and substitutes false; for example mask 1
            // with showTip true still builds EmptyItem(false).
            this((mask & 1) != 0 ? false : showTip);
        }

        @Override
        public boolean isSameItem(ListItem listItem) {
            Intrinsics.checkNotNullParameter(listItem, "item");
            // Two empty entries are the same item only when their showTip flags match, so turning
            // the tip on or off yields a different item.
            return (listItem instanceof EmptyItem) && this.showTip == ((EmptyItem) listItem).showTip;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof EmptyItem)) {
                return false;
            }
            EmptyItem emptyItem = (EmptyItem) obj;
            if (this.showTip != emptyItem.showTip) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return Boolean.hashCode(this.showTip);
        }

        @Override
        public String toString() {
            return "Empty(showTip=" + this.showTip + ")";
        }
    }

    public static final class OptimizeTipItem extends ListItem {

        public static final OptimizeTipItem INSTANCE = new OptimizeTipItem();

        private OptimizeTipItem() {
            super(-4, null);
        }

        @Override
        public boolean isSameItem(ListItem listItem) {
            Intrinsics.checkNotNullParameter(listItem, "item");
            return Intrinsics.areEqual(listItem, INSTANCE);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof OptimizeTipItem)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -745508614;
        }

        @Override
        public String toString() {
            return "OptimizeTip";
        }
    }
}
