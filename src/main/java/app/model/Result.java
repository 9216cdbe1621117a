package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds a single value. Subclasses pass it through the constructors taking
 * DefaultConstructorMarker.
 */
public abstract class Result {
    private final Object value;

    private Result(Object obj) {
        this.value = obj;
    }

    // Uses null for the value when bit 0 of mask is set.
    public Result(Object obj, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : obj, null);
    }

    public Result(Object obj, DefaultConstructorMarker marker) {
        this(obj);
    }

    public static final class Success extends Result {
        public Success(Object obj) {
            // Stores obj as given, null included.
            super(obj, null);
        }
    }

    public static final class Failure extends Result {
        private final Exception exception;

        public Failure(Exception exception) {
            // Mask 1 stores a null value. A Failure carries its data in exception, which must be
            // non-null.
            super(null, 1, null);
            Intrinsics.checkNotNullParameter(exception, "exception");
            this.exception = exception;
        }

        public final Exception getException() {
            return this.exception;
        }
    }
}
