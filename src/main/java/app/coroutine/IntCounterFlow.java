/*
 * An integer state flow whose one-item replay cache holds the current value, seeded by the
 * constructor.
 */
package app.coroutine;

import kotlinx.coroutines.flow.SharedFlowImpl;
import kotlinx.coroutines.flow.StateFlow;

final class IntCounterFlow extends SharedFlowImpl<Integer> implements StateFlow<Integer> {

    public IntCounterFlow(int value) {
        super(1, Integer.MAX_VALUE, kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST);
        tryEmit(value);
    }

    @Override
    public Integer getValue() {
        synchronized (this) {
            return ((Number) getLastReplayedLocked()).intValue();
        }
    }

    public final boolean tryAdd(int delta) {
        synchronized (this) {
            // The read and the emit share one lock, so two concurrent adds cannot read the same
            // old value.
            return tryEmit(((Number) getLastReplayedLocked()).intValue() + delta);
        }
    }
}
