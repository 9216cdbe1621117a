package com.android.launcher3;

import java.util.ArrayList;

/**
 * Holds the launcher's current state and tells the listeners when it changes.
 */
public class StateManager {
    public interface StateListener {
        default void onStateTransitionStart(LauncherState toState) {
        }

        default void onStateSet(LauncherState finalState) {
        }

        default void onStateTransitionComplete(LauncherState finalState) {
        }
    }

    private final ArrayList<StateListener> mListeners = new ArrayList<>();
    private LauncherState mState = LauncherState.NORMAL;

    public LauncherState getState() {
        return mState;
    }

    public void goToState(LauncherState state) {
        goToState(state, true);
    }

    public void goToState(LauncherState state, boolean animated) {
        if (state == mState) {
            return;
        }
        ArrayList<StateListener> listeners = new ArrayList<>(mListeners);
        for (StateListener listener : listeners) {
            listener.onStateTransitionStart(state);
        }
        mState = state;
        for (StateListener listener : listeners) {
            listener.onStateSet(state);
            listener.onStateTransitionComplete(state);
        }
    }

    public void addStateListener(StateListener listener) {
        mListeners.add(listener);
    }

    public void removeStateListener(StateListener listener) {
        mListeners.remove(listener);
    }
}
