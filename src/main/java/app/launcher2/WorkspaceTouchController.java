/*
 * Drives the swipe from the workspace into the SEARCH state through the search page state handler.
 * canInterceptTouch decides whether a touch may start the gesture. onSwipeStart then moves the
 * workspace to its last item, and getGesture reports forward or backward from mGoingToTarget.
 */
package app.launcher2;

import android.view.MotionEvent;

import state.PageState;

import com.android.launcher3.LauncherState;
import com.android.launcher3.Launcher;
import com.android.launcher3.AbstractStateChangeTouchController;
import com.android.launcher3.LauncherStateHandler;

public class WorkspaceTouchController extends AbstractStateChangeTouchController {

    public WorkspaceTouchController(Launcher launcher) {
        super(launcher);
    }

    @Override
    protected boolean canInterceptTouch(MotionEvent ev) {
        // The checks run in order and each returns false early: an open floating view, a locked
        // workspace, NORMAL state while not on the last item, and SEARCH state when the search
        // page is not collapsible.
        boolean allAppsMatch = mLauncher.isFloatingViewOpen();
        if (allAppsMatch) return false;
        boolean widgetsMatch = mLauncher.isWorkspaceLocked();
        if (widgetsMatch) return false;
        boolean overviewMatch = mLauncher.isInState(LauncherState.NORMAL);
        // Example: with 4 workspace items, only current item 3 passes in NORMAL state, while items
        // 0 to 2 return false.
        if (overviewMatch && mLauncher.getWorkspace().getCurrentItem() != mLauncher.getWorkspace().getAdapter().getItemCount() - 1) return false;
        boolean colorsMatch = mLauncher.isInState(LauncherState.SEARCH);
        if (colorsMatch && !mLauncher.getSearchPage().isSearchCollapsible()) return false;
        // Any state other than NORMAL or SEARCH passes once the first two checks are cleared.
        return true;
    }

    /** The search page lies past the last home page: the swipe goes left. */
    @Override
    protected boolean isSwipeLeft() {
        return true;
    }

    @Override
    protected LauncherStateHandler getStateHandler() {
        return mLauncher.getSearchPageStateHandler();
    }

    @Override
    protected void onSwipeStart() {
        // This uses the same last index, the item count minus one, that canInterceptTouch requires
        // in NORMAL state.
        mLauncher.getWorkspace().setCurrentItem(mLauncher.getWorkspace().getAdapter().getItemCount() - 1, false);
    }

    @Override
    protected LauncherState getTargetState() {
        return LauncherState.SEARCH;
    }

    @Override
    protected PageState.Gesture getGesture() {
        // The result depends only on mGoingToTarget.
        return !mGoingToTarget ? PageState.SWIPE_BACKWARD : PageState.SWIPE_FORWARD;
    }
}
