package app.pagebar;

import android.graphics.Rect;
import android.view.MotionEvent;

import state.PageState;

import com.android.launcher3.LauncherState;
import com.android.launcher3.Launcher;
import com.android.launcher3.AbstractStateChangeTouchController;
import com.android.launcher3.LauncherStateHandler;

public class SwipeUpTouchController extends AbstractStateChangeTouchController {
    /**
     * Stays empty until updateHitRect is called. An empty Rect contains no point, so outside state
     * BOTTOM_PAGE every touch is refused until then.
     */
    private Rect hitRect;

    @Override // AbstractStateChangeTouchController
    protected LauncherState getTargetState() {
        return LauncherState.BOTTOM_PAGE;
    }

    @Override // AbstractStateChangeTouchController
    protected PageState.Gesture getGesture() {
        return PageState.SWIPE_UP;
    }

    @Override // AbstractStateChangeTouchController
    protected boolean isVertical() {
        return true;
    }

    @Override // AbstractStateChangeTouchController
    protected LauncherStateHandler getStateHandler() {
        return mLauncher.getBottomPageAnimator();
    }

    /**
     * Outside state BOTTOM_PAGE the touch must start inside hitRect. In every state mLauncher.isBottomPageEnabled() must hold, and
     * neither mLauncher.isFloatingViewOpen() nor mLauncher.isWorkspaceLocked() may.
     */
    @Override // AbstractStateChangeTouchController
    protected boolean canInterceptTouch(MotionEvent ev) {
        if (!mLauncher.isInState(LauncherState.BOTTOM_PAGE)) {
            if (!this.hitRect.contains((int) ev.getX(), (int) ev.getY())) {
                return false;
            }
        }
        if (!mLauncher.isBottomPageEnabled()) {
            return false;
        }
        if (!mLauncher.isFloatingViewOpen() && !mLauncher.isWorkspaceLocked()) {
            return true;
        }
        return false;
    }

    public SwipeUpTouchController(Launcher l) {
        super(l);
        this.hitRect = new Rect();
    }

    /**
     * Example: with mLauncher.getDeviceProfile().widthPx = 1080, mLauncher.getDeviceProfile().heightPx = 2000, quickSwitchRect right 40 and bottom 100, and a
     * 150 px dimension, the rect spans x from quickSwitchRect.left to 1040 and y from 1750 to
     * 1900.
     */
    public void updateHitRect(Rect quickSwitchRect) {
        int right = mLauncher.getDeviceProfile().widthPx - quickSwitchRect.right;
        int top = (mLauncher.getDeviceProfile().heightPx - quickSwitchRect.bottom) - mLauncher.getResources().getDimensionPixelSize(2131165324);
        int bottom = mLauncher.getDeviceProfile().heightPx - quickSwitchRect.bottom;
        this.hitRect.set(quickSwitchRect.left, top, right, bottom);
    }
}
