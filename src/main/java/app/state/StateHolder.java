package app.state;

import app.favorite.BaseViewModel;

import xb.L_2;
import xb.N_2;
import xb.g_2;
import xb.i_2;
import xb.x_2;

public abstract class StateHolder extends BaseViewModel {

    private final x_2 mutableState;
    private final L_2 state;
    private long timestamp;

    /**
     * state is derived from mutableState here, so setState writes show up through getStateFlow.
     */
    public StateHolder(Object initialState) {
        this.mutableState = N_2.a(initialState);
        this.state = i_2.b(this.mutableState);
    }

    public abstract g_2 getCurrent();

    public final L_2 getStateFlow() {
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
