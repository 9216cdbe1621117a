/*
 * Base class for list entries of two kinds: a header carrying a string and an entry wrapping a
 * WorldClock. The base class stores an integer type, which each subclass constructor fixes: 0 for
 * the header and 1 for the clock entry. Both kinds have value equality on their single field, so
 * two headers with the same string, or two entries with equal clocks, compare equal.
 */
package app.worldclock3;

import app.worldclock.WorldClock;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ClockItem2 {

    private final int type;

    /**
     * Private, so code outside this class reaches it only through the marker constructor below.
     */
    private ClockItem2(int type) {
        this.type = type;
    }

    /**
     * Ignores the marker and delegates; both nested kinds call it with a null marker.
     */
    public ClockItem2(int type, DefaultConstructorMarker marker) {
        this(type);
    }

    public static final class HeaderWorldClock extends ClockItem2 {
        private final String character;

        public HeaderWorldClock(String character) {
            super(0, null);
            this.character = character;
        }

        public final String getChar() {
            return character;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // Matches only another header; a clock entry is never equal to a header, whatever its
            // value.
            if (!(other instanceof ClockItem2.HeaderWorldClock)) {
                return false;
            }
            ClockItem2.HeaderWorldClock header = (ClockItem2.HeaderWorldClock) other;
            if (!Intrinsics.areEqual(character, header.character)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return character.hashCode();
        }

        @Override
        public String toString() {
            return "HeaderWorldClock(char=" + character + ")";
        }
    }

    public static final class MyWorldClock extends ClockItem2 {
        private final WorldClock worldClock;

        public MyWorldClock(WorldClock worldClock) {
            super(1, null);
            this.worldClock = worldClock;
        }

        public final WorldClock getWorldClock() {
            return worldClock;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ClockItem2.MyWorldClock)) {
                return false;
            }
            ClockItem2.MyWorldClock clock = (ClockItem2.MyWorldClock) other;
            // areEqual is null-safe, so two entries that both hold null compare equal here.
            if (!Intrinsics.areEqual(worldClock, clock.worldClock)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return worldClock.hashCode();
        }

        @Override
        public String toString() {
            return "MyWorldClock(worldClock=" + worldClock + ")";
        }
    }
}
