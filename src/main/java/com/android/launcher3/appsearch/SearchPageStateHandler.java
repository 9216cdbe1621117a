/*
 * Switches the search page and the workspace on launcher state changes. In SEARCH the workspace
 * becomes invisible and the search page is shown with its UI. In any other state a visible search
 * page hides its UI and becomes GONE. Animated changes are applied at once through setState.
 */
package com.android.launcher3.appsearch;

import android.view.View;

import app.animation2.AnimatorSetBuilder;

import com.android.launcher3.DeviceProfile;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherState;
import com.android.launcher3.LauncherStateHandler;
import com.android.launcher3.StateManager;

/**
 * Shows the search page in state SEARCH, with the workspace out of sight under it, and hides it
 * (clearing its query) in every other state.
 * A swipe the width of the screen moves between it and the home pages.
 */
public class SearchPageStateHandler extends LauncherStateHandler {
    private final AppSearchContainerView searchPage;

    public SearchPageStateHandler(Launcher launcher, AppSearchContainerView searchPage) {
        super(launcher);
        this.searchPage = searchPage;
    }

    @Override
    public void setState(LauncherState state) {
        // INVISIBLE rather than GONE keeps the workspace's layout in place while the search page
        // covers it.
        launcher.getWorkspace().setVisibility(state == LauncherState.SEARCH ? View.INVISIBLE : View.VISIBLE);
        if (state == LauncherState.SEARCH) {
            searchPage.setVisibility(View.VISIBLE);
            searchPage.showSearchUI();
        } else if (searchPage.getVisibility() == View.VISIBLE) {
            searchPage.hideSearchUI();
            searchPage.setVisibility(View.GONE);
        }
    }

    /** The search state has no transition length, so the page shows or hides at once. */
    @Override
    public void setStateWithAnimation(LauncherState toState, AnimatorSetBuilder builder,
            StateManager.AnimationConfig config) {
        setState(toState);
    }

    @Override
    public float getShiftRange() {
        // The swipe range is the screen width in pixels, for example 1080 on a 1080 px wide
        // device.
        return launcher.getDeviceProfile().widthPx;
    }

    @Override
    public void onDeviceProfileChanged(DeviceProfile dp) {
    }
}
