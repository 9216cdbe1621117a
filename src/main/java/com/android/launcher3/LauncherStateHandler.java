/*
 * Base for parts that follow the launcher state. StateManager calls setState at once when a
 * handler is added and on unanimated changes, and calls setStateWithAnimation on animated ones so
 * the handler adds its animators to a builder shared by all handlers.
 */
package com.android.launcher3;

import app.animation2.AnimatorSetBuilder;

/**
 * A part of the launcher (a page beside the workspace) that follows the launcher's state: set at
 * once, or animated as part of a state change.
 */
public abstract class LauncherStateHandler implements DeviceProfile.OnDeviceProfileChangeListener {
    protected final Launcher launcher;

    public LauncherStateHandler(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * Applies the state at once, with no animation.
     */
    public abstract void setState(LauncherState state);

    public abstract void setStateWithAnimation(LauncherState toState, AnimatorSetBuilder builder,
            StateManager.AnimationConfig config);

    /** How far, in px, a swipe moves the page from shown to hidden. */
    public abstract float getShiftRange();
}
