/*
 * Defines a launcher state with a fixed description string and a workspace scale array of 0.95
 * followed by zeros. Its scrim is fully opaque only in dark theme, and it adds extra
 * visible-element bits. Entering the state closes all open floating views and then dispatches a
 * window state change.
 */
package app.launcher2;

import com.android.launcher3.LauncherState;
import com.android.launcher3.Launcher;
import com.android.launcher3.Utilities;

public class LauncherThemeItem extends LauncherState {

    public LauncherThemeItem(int displayNameRes) {
        super(displayNameRes, 4, 320, 2);
    }

    @Override
    public String getDescription(Launcher L) {
        return L.getString(2131951709);
    }

    @Override
    public float getWorkspaceScrimAlpha(Launcher L) {
        // The scrim is either fully on or fully off here, with no partial alpha for light theme.
        return Utilities.isDarkTheme(L) ? 1.0f : 0f;
    }

    @Override
    public float[] getWorkspaceScaleAndTranslation(Launcher L) {
        // A new array is returned on each call, so callers may change it without affecting later
        // calls.
        return new float[] {0.95f, 0f, 0f};
    }

    @Override
    public float getVerticalProgress(Launcher L) {
        return 0f;
    }

    @Override
    public int getVisibleElements(Launcher L) {
        // ORs the bits 0x100, 0x10 and 0x4 onto the flags from super.getVisibleElements, keeping all of the
        // parent's bits.
        return super.getVisibleElements(L) | 0x114;
    }

    @Override
    public PageAlphaProvider getWorkspacePageAlphaProvider(Launcher L) {
        return DEFAULT_ALPHA_PROVIDER;
    }

    @Override
    public void onStateEnabled(Launcher L) {
        // Floating views are closed before the window state change is dispatched, so the dispatch
        // sees them already closed.
        com.android.launcher3.AbstractFloatingView.closeAllOpenViews(L);
        LauncherState.dispatchWindowStateChanged(L);
    }
}
