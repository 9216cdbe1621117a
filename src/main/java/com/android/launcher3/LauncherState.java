package com.android.launcher3;

/**
 * A state of the launcher's home screen. Pages beside the workspace (zero page, bottom page)
 * add their own states.
 */
public class LauncherState {
    public static final LauncherState NORMAL = new LauncherState(0);

    public final int ordinal;

    public LauncherState(int ordinal) {
        this.ordinal = ordinal;
    }
}
