/*
 * A stackless cancellation with a fixed message; ScopedCancellationHandler treats this type as a
 * child cancellation that does not cancel the scope.
 */
package app.coroutine;

import java.util.concurrent.CancellationException;

public final class ScopedCancellationException extends CancellationException {

    public ScopedCancellationException() {
        super("Child of the scoped flow was cancelled");
    }

    @Override
    public Throwable fillInStackTrace() {
        // Keeps an empty stack trace
        this.setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
