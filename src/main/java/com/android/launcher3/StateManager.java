/*
 * Keeps the single current LauncherState, starting at NORMAL. When the state changes it drives two
 * groups: handlers, which move their pages into the new state either at once or by adding
 * animators to one shared AnimatorSet, and listeners, which hear the start and end of each change.
 * Listeners are told before the handlers run and again afterwards, with the new state already
 * stored. Going to the state already held does nothing.
 */
package com.android.launcher3;

import android.animation.AnimatorSet;

import app.animation2.AnimationHelper;
import app.animation2.AnimatorSetBuilder;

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

    /** How a state change is animated: its length and which parts play. */
    public static class AnimationConfig {
        /**
         * Copied from the target state's transitionDuration.
         */
        public long duration;

        public boolean playNonAtomicComponent() {
            return true;
        }

        public AnimationHelper getAnimationHelper(AnimatorSetBuilder builder) {
            // Animators made through this helper get the given duration and are played through the
            // shared builder.
            return new AnimationHelper.DurationAnimationHelper(duration, builder::play);
        }
    }

    private final ArrayList<StateListener> mListeners = new ArrayList<>();
    private final ArrayList<LauncherStateHandler> mStateHandlers = new ArrayList<>();
    private LauncherState mState = LauncherState.NORMAL;

    /** The pages beside the workspace, which show or hide as the state changes. */
    public void addStateHandler(LauncherStateHandler handler) {
        mStateHandlers.add(handler);
        // A handler added late is brought straight to the current state, without animation.
        handler.setState(mState);
    }

    public LauncherState getState() {
        return mState;
    }

    public void goToState(LauncherState state) {
        goToState(state, true);
    }

    public void goToState(LauncherState state, boolean animated) {
        // This is a reference check, so asking for the current state again fires no callbacks.
        if (state == mState) {
            return;
        }
        // The listeners are copied so that one adding or removing listeners inside a callback does
        // not break the loops; the same copy is used again at the end.
        ArrayList<StateListener> listeners = new ArrayList<>(mListeners);
        for (StateListener listener : listeners) {
            listener.onStateTransitionStart(state);
        }
        // The state is stored before the handlers run, so getState already returns the target
        // during the transition.
        mState = state;
        if (animated) {
            AnimationConfig config = new AnimationConfig();
            config.duration = state.transitionDuration;
            AnimatorSetBuilder builder = new AnimatorSetBuilder();
            for (LauncherStateHandler handler : mStateHandlers) {
                handler.setStateWithAnimation(state, builder, config);
            }
            // One AnimatorSet holds every handler's animators, so they all start together.
            AnimatorSet anim = builder.build();
            anim.start();
        } else {
            for (LauncherStateHandler handler : mStateHandlers) {
                handler.setState(state);
            }
        }
        // onStateTransitionComplete is sent right after start is called, not when the animation
        // ends, so listeners may see the change as complete while it is still playing.
        for (StateListener listener : listeners) {
            listener.onStateSet(state);
            listener.onStateTransitionComplete(state);
        }
    }

    public void addStateListener(StateListener listener) {
        // There is no duplicate check, so a listener added twice gets every callback twice.
        mListeners.add(listener);
    }

    public void removeStateListener(StateListener listener) {
        mListeners.remove(listener);
    }
}
