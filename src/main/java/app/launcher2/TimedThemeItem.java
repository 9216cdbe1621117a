/*
 * A launcher state with no overrides; everything it does comes from the fixed values it passes to
 * the LauncherState constructor.
 */
package app.launcher2;

import com.android.launcher3.LauncherState;

public class TimedThemeItem extends LauncherState {

    public TimedThemeItem(int displayNameRes) {
        super(displayNameRes, 1, 250, 4);
    }
}
