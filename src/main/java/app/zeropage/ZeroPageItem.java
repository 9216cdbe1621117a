/*
 * Defines a launcher state whose workspace is scaled to 0.95 with no translation. Its scrim is
 * fully on only in dark theme, its vertical progress is 0, and it adds visible-element bit 64 to
 * the inherited flags. It uses the default page alpha provider, and enabling it closes open
 * floating views.
 */
package app.zeropage;

import com.android.launcher3.LauncherState;
import com.android.launcher3.Launcher;
import com.android.launcher3.AbstractFloatingView;
import com.android.launcher3.Utilities;

public class ZeroPageItem extends LauncherState {
    public ZeroPageItem(int id) {
        super(id, 0, 320, 2);
    }

    @Override
    public String getDescription(Launcher launcher) {
        return "Zero page";
    }

    @Override
    public float getWorkspaceScrimAlpha(Launcher launcher) {
        return Utilities.isDarkTheme(launcher) ? 1.0f : 0.0f;
    }

    @Override
    public float[] getWorkspaceScaleAndTranslation(Launcher launcher) {
        return new float[]{0.95f, 0.0f, 0.0f};
    }

    @Override
    public float getVerticalProgress(Launcher launcher) {
        // ZeroPageStateHandler uses this as its target progress. A value of 0 leaves the container
        // and gradient untranslated and makes refreshVisibility show the container and call
        // onScrollUpEnd.
        return 0.0f;
    }

    /**
     * Bit 64 is what ZeroPageStateHandler.applyStateAnimators tests to fade the container's recyclerView and gradientView in.
     */
    @Override
    public int getVisibleElements(Launcher launcher) {
        return super.getVisibleElements(launcher) | 64;
    }

    @Override
    public LauncherState.PageAlphaProvider getWorkspacePageAlphaProvider(Launcher launcher) {
        return LauncherState.DEFAULT_ALPHA_PROVIDER;
    }

    /**
     * AbstractFloatingView.closeAllOpenViews runs before dispatchWindowStateChanged.
     */
    @Override
    public void onStateEnabled(Launcher launcher) {
        AbstractFloatingView.closeAllOpenViews(launcher);
        LauncherState.dispatchWindowStateChanged(launcher);
    }
}
