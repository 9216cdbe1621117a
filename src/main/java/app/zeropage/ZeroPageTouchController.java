package app.zeropage;

import android.view.MotionEvent;

import state.PageState;

import com.android.launcher3.LauncherState;
import com.android.launcher3.Launcher;
import com.android.launcher3.AbstractStateChangeTouchController;
import com.android.launcher3.LauncherStateHandler;

public class ZeroPageTouchController extends AbstractStateChangeTouchController {
    @Override // AbstractStateChangeTouchController
    protected void onSwipeStart() {
        mLauncher.getWorkspace().setCurrentItem(0, false);
    }

    @Override // AbstractStateChangeTouchController
    protected LauncherState getTargetState() {
        return LauncherState.ZERO_PAGE;
    }

    /**
     * The direction follows field mGoingToTarget: false gives SWIPE_BACKWARD.
     */
    @Override // AbstractStateChangeTouchController
    protected PageState.Gesture getGesture() {
        return !this.mGoingToTarget ? PageState.SWIPE_BACKWARD : PageState.SWIPE_FORWARD;
    }

    @Override // AbstractStateChangeTouchController
    protected LauncherStateHandler getStateHandler() {
        return mLauncher.getZeroPageStateHandler();
    }

    /**
     * Never starts while mLauncher.isFloatingViewOpen() or mLauncher.isWorkspaceLocked() holds. In state NORMAL it starts only from page 0. Otherwise
     * it always starts, unless already in state ZERO_PAGE with mLauncher.getZeroPageContainer().isEditing() true.
     */
    @Override // AbstractStateChangeTouchController
    protected boolean canInterceptTouch(MotionEvent ev) {
        if (mLauncher.isFloatingViewOpen() || mLauncher.isWorkspaceLocked()) {
            return false;
        }
        if (mLauncher.isInState(LauncherState.NORMAL) && mLauncher.getWorkspace().getCurrentItem() != 0) {
            return false;
        }
        if (!mLauncher.isInState(LauncherState.ZERO_PAGE) || !mLauncher.getZeroPageContainer().isEditing()) {
            return true;
        }
        return false;
    }

    public ZeroPageTouchController(Launcher l) {
        super(l);
    }

    /**
     * Applies the same zero page editing check as canInterceptTouch before the superclass sees the event.
     */
    @Override // AbstractStateChangeTouchController
    public boolean onControllerInterceptTouchEvent(MotionEvent ev) {
        if (mLauncher.isInState(LauncherState.ZERO_PAGE) && mLauncher.getZeroPageContainer().isEditing()) {
            return false;
        }
        return super.onControllerInterceptTouchEvent(ev);
    }
}
