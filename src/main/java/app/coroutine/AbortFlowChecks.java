/*
 * Rethrows the exception unless its owner is the given collector, compared by reference.
 */
package app.coroutine;

public abstract class AbortFlowChecks {

    public static final void checkOwner(AbortFlowException e, kotlinx.coroutines.flow.FlowCollector<?> owner) {
        if (e.owner != owner)
            throw e;
    }
}
