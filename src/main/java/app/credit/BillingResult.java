package app.credit;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Outcome of a billing step. Failure carries an int code, while Empty and Pending are shared
 * single instances.
 */
public abstract class BillingResult  {
    /**
     * The names SubscriptionViewModel sets its state by. Whichever class is initialised first makes
     * the one instance and the other takes it: a nested class initialised first initialises this
     * class before its own field is set, so neither side may assume the other's field is set.
     */
    public static final BillingResult EMPTY = Empty.EMPTY != null ? Empty.EMPTY : new Empty();
    public static final BillingResult PENDING = Pending.PENDING != null ? Pending.PENDING : new Pending();

    public static BillingResult FAILED(int message) {
        return new Failure(message);
    }

    private BillingResult() {
    }

    public BillingResult(DefaultConstructorMarker $constructor_marker) {
        this();
    }

    public static final class Failure extends BillingResult {
        /**
         * Failure equality and hashCode depend only on this int, so two Failures with the same
         * value are equal.
         */
        private final int message;

        public Failure(int message) {
            super((DefaultConstructorMarker)null);
            this.message = message;
        }

        public final int getMessage() {
            return this.message;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof BillingResult.Failure)) {
                return false;
            } else {
                BillingResult.Failure failure = (BillingResult.Failure)other;
                return this.message == failure.message;
            }
        }

        public int hashCode() {
            return Integer.hashCode(this.message);
        }

        public String toString() {
            return "Failure(message=" + this.message + ")";
        }
    }

    public static final class Empty extends BillingResult {
        /**
         * Empty has no equals override, so comparison is by identity with this instance.
         */
        public static final BillingResult.Empty EMPTY = BillingResult.EMPTY != null ? (Empty) BillingResult.EMPTY : new BillingResult.Empty();

        private Empty() {
            super((DefaultConstructorMarker)null);
        }
    }

    public static final class Pending extends BillingResult {
        public static final BillingResult.Pending PENDING = BillingResult.PENDING != null ? (Pending) BillingResult.PENDING : new BillingResult.Pending();

        private Pending() {
            super((DefaultConstructorMarker)null);
        }
    }

}
