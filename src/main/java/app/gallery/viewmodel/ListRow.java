/*
 * Represents the states a list row can take. Empty, Failure and Loading are single shared
 * instances, Placeholder is an abstract base, and Section carries a name, an item list and an
 * expanded flag. The private constructor limits direct subclasses to classes nested here, which
 * reach it directly or through the marker overload.
 */
package app.gallery.viewmodel;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ListRow {
    private ListRow() {
    }

    public ListRow(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Its implicit super() can reach the private ListRow constructor because nested classes may
     * use private members of their enclosing class.
     */
    public static abstract class Placeholder extends ListRow {
        protected Placeholder() {
        }
    }

    public static final class Empty extends ListRow {
        /**
         * Empty, Failure and Loading each expose one INSTANCE and none overrides equals, so
         * comparing them is an identity check.
         */
        public static final Empty INSTANCE = new Empty();

        private Empty() {
        }
    }

    public static final class Failure extends ListRow {
        public static final Failure INSTANCE = new Failure();

        private Failure() {
        }
    }

    public static final class Loading extends ListRow {
        public static final Loading INSTANCE = new Loading();

        private Loading() {
        }
    }

    public static final class Section extends ListRow {
        private final String name;

        private final List items;

        private final boolean expanded;

        public Section(String name, List items, boolean expanded) {
            // Passes a null marker, which the ListRow overload never reads. Section does not
            // override equals, so two Sections with the same values are still distinct objects.
            super(null);
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(items, "items");
            this.name = name;
            this.items = items;
            this.expanded = expanded;
        }

        /* Default-argument constructor: bit 4 of mask leaves expanded at false. */
        public Section(String name, List items, boolean expanded, int mask, DefaultConstructorMarker marker) {
            this(name, items, (mask & 4) != 0 ? false : expanded);
        }

        public final boolean isExpanded() {
            return this.expanded;
        }

        public final List getItems() {
            return this.items;
        }

        public final String getName() {
            return this.name;
        }
    }
}
