/*
 * A cancellation exception that records which collector aborted the flow, so checkOwner can
 * compare that owner by reference.
 */
package app.coroutine;

import java.util.concurrent.CancellationException;

public final class AbortFlowException extends CancellationException {
    /**
     * Marked transient, so Java serialization skips it.
     */
    public final transient kotlinx.coroutines.flow.FlowCollector<?> owner;

    public AbortFlowException(kotlinx.coroutines.flow.FlowCollector<?> owner) {
        super("Flow was aborted, no more elements needed");
        this.owner = owner;
    }

    @Override
    public Throwable fillInStackTrace() {
        // Keeps an empty stack trace
        this.setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
