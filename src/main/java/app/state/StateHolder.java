/*
 * Base view model that keeps one state value in a MutableStateFlow and exposes it read-only
 * through getStateFlow. setState replaces the value, and collectors see the new one unless it
 * equals the current value, which StateFlow skips. Subclasses provide getCurrent. The timestamp is
 * a plain field that callers set and read.
 */
package app.state;

import app.favorite.BaseViewModel;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public abstract class StateHolder extends BaseViewModel {

    private final MutableStateFlow mutableState;
    private final StateFlow state;
    private long timestamp;

    public StateHolder(Object initialState) {
        this.mutableState = StateFlowKt.MutableStateFlow(initialState);
        this.state = FlowKt.asStateFlow(this.mutableState);
    }

    public abstract Flow getCurrent();

    public final StateFlow getStateFlow() {
        return this.state;
    }

    public final void setState(Object newState) {
        this.mutableState.setValue(newState);
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
