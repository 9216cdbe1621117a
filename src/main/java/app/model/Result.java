/*
 * Wraps the outcome of an operation as either Success, holding any value, or Failure, holding a
 * non-null exception with a null value.
 */
package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class Result {
    /**
     * Failure always stores null here.
     */
    private final Object value;

    private Result(Object value) {
        this.value = value;
    }

    // Uses null for the value when bit 0 of mask is set.
    public Result(Object value, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : value, null);
    }

    public Result(Object value, DefaultConstructorMarker marker) {
        this(value);
    }

    public static final class Success extends Result {
        public Success(Object value) {
            // Stores value as given, null included.
            super(value, null);
        }
    }

    public static final class Failure extends Result {
        private final Exception exception;

        public Failure(Exception exception) {
            // Mask 1 stores null as the value. The null check on exception runs only after the
            // superclass part is built, so a null exception still fails before construction
            // completes.
            super(null, 1, null);
            Intrinsics.checkNotNullParameter(exception, "exception");
            this.exception = exception;
        }

        public final Exception getException() {
            return this.exception;
        }
    }
}
