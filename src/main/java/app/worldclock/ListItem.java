/*
 * Models the rows of a world-clock list as one of four kinds: a header, an empty state, a loading
 * state, and a data row wrapping a WorldClock. The three state kinds are single shared instances
 * whose equality depends only on class, while DataItem compares its WorldClock. isSameAs tells
 * whether two items are the same entry, apart from equals, which also checks whether their content
 * matches.
 */
package app.worldclock;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ListItem {
    /**
     * Header uses "", Empty uses "empty", Loading uses "loading", and a data row uses its clock's
     * timezone id.
     */
    private final String label;

    private ListItem(String label) {
        this.label = label;
    }

    /**
     * Public route to the private constructor, used by the nested subclasses.
     */
    public ListItem(String label, DefaultConstructorMarker defaultConstructorMarker) {
        this(label);
    }

    /**
     * Identity check that can be looser than equals. DataItem matches on clock name alone.
     */
    public abstract boolean isSameAs(ListItem item);

    public final String getLabel() {
        return this.label;
    }


    public static final class HeaderItem extends ListItem {

        /**
         * Shared instance. The private constructor keeps other code from creating more.
         */
        public static final HeaderItem HEADER = new HeaderItem();

        private HeaderItem() {
            super("", null);
        }

        @Override
        public boolean isSameAs(ListItem other) {
            Intrinsics.checkNotNullParameter(other, "item");
            // True for any HeaderItem, since equals accepts every instance of the class.
            return Intrinsics.areEqual(other, HEADER);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof HeaderItem)) {
                return false;
            }
            // Every HeaderItem equals every other, matching the constant hash below.
            return true;
        }

        @Override
        public int hashCode() {
            return -1915938297;
        }

        @Override
        public String toString() {
            return "Header";
        }
    }


    public static final class EmptyItem extends ListItem {

        /**
         * Shared instance for the empty state. isSameAs and equals match any EmptyItem.
         */
        public static final EmptyItem EMPTY = new EmptyItem();

        private EmptyItem() {
            super("empty", null);
        }

        @Override
        public boolean isSameAs(ListItem other) {
            Intrinsics.checkNotNullParameter(other, "item");
            return Intrinsics.areEqual(other, EMPTY);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof EmptyItem)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -202869101;
        }

        @Override
        public String toString() {
            return "Empty";
        }
    }


    public static final class LoadingItem extends ListItem {

        /**
         * Shared instance for the loading state. isSameAs and equals match any LoadingItem.
         */
        public static final LoadingItem LOADING = new LoadingItem();

        private LoadingItem() {
            super("loading", null);
        }

        @Override
        public boolean isSameAs(ListItem other) {
            Intrinsics.checkNotNullParameter(other, "item");
            return Intrinsics.areEqual(other, LOADING);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof LoadingItem)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 276797698;
        }

        @Override
        public String toString() {
            return "Loading";
        }
    }


    public static final class DataItem extends ListItem {
        private final WorldClock data;

        public DataItem(WorldClock worldClock) {
            // The label comes from the timezone id, not from the name that isSameAs compares.
            super(worldClock.getTimezoneId(), null);
            Intrinsics.checkNotNullParameter(worldClock, "data");
            this.data = worldClock;
        }

        @Override
        public boolean isSameAs(ListItem other) {
            Intrinsics.checkNotNullParameter(other, "item");
            // Example: two clocks both named "Tokyo" but with different order values are the same
            // entry here, yet equals reports them unequal.
            return other instanceof DataItem && Intrinsics.areEqual(((DataItem) other).data.getName(), this.data.getName());
        }

        public final WorldClock getData() {
            return this.data;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof DataItem)) {
                return false;
            }
            DataItem it = (DataItem) other;
            // Compares all five WorldClock fields through WorldClock.equals, so a change of order
            // or widget id makes the items unequal.
            if (!Intrinsics.areEqual(this.data, it.data)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Delegates to WorldClock.hashCode, which matches equals above.
            return this.data.hashCode();
        }

        @Override
        public String toString() {
            return "Item(data=" + this.data + ')';
        }
    }
}
