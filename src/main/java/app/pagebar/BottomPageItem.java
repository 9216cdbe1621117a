package app.pagebar;

import com.android.launcher3.LauncherState;
import com.android.launcher3.Launcher;
import com.android.launcher3.AbstractFloatingView;
import com.android.launcher3.Utilities;

public class BottomPageItem extends LauncherState {
    /**
     * Arguments after id go to LauncherState as given. ZeroPageItem passes the same values except the last
     * one, which is 2 there and 6 here.
     */
    public BottomPageItem(int id) {
        super(id, 0, 320, 6);
    }

    @Override
    public String getDescription(Launcher launcher) {
        return "Bottom page";
    }

    /**
     * Always exactly 1 or 0, depending on Utilities.isDarkTheme, with nothing in between.
     */
    @Override
    public float getWorkspaceScrimAlpha(Launcher launcher) {
        return Utilities.isDarkTheme(launcher) ? 1.0f : 0.0f;
    }

    @Override
    public float[] getWorkspaceScaleAndTranslation(Launcher launcher) {
        return new float[]{0.95f, 0.0f, 0.0f};
    }

    /**
     * Returns whatever getOverviewScaleAndTranslation returns, so a change to it changes both. Each call builds a new array.
     */
    @Override
    public float[] getHotseatScaleAndTranslation(Launcher launcher) {
        return getOverviewScaleAndTranslation(launcher);
    }

    @Override
    public float getVerticalProgress(Launcher launcher) {
        return 0.0f;
    }

    /**
     * Keeps every flag from LauncherState and adds bit 1024.
     */
    @Override
    public int getVisibleElements(Launcher launcher) {
        return super.getVisibleElements(launcher) | 1024;
    }

    @Override
    public LauncherState.PageAlphaProvider getWorkspacePageAlphaProvider(Launcher launcher) {
        return LauncherState.DEFAULT_ALPHA_PROVIDER;
    }

    @Override
    public float[] getOverviewScaleAndTranslation(Launcher launcher) {
        return new float[]{1.0f, 0.0f, 0.0f};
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
