package app.pagebar;

import android.graphics.Rect;
import android.view.MotionEvent;

import state.PageState;

import com.android.launcher3.LauncherState;
import com.android.launcher3.Launcher;
import com.android.launcher3.q_2;
import com.android.launcher3.r_2;

public class SwipeUpTouchController extends q_2 {
    /**
     * Stays empty until updateHitRect is called. An empty Rect contains no point, so outside state
     * y every touch is refused until then.
     */
    private Rect hitRect;

    @Override // com.android.launcher3.q_2
    protected LauncherState I() {
        return LauncherState.y;
    }

    @Override // com.android.launcher3.q_2
    protected PageState.Gesture J() {
        return PageState.SWIPE_UP;
    }

    @Override // com.android.launcher3.q_2
    protected r_2 K() {
        return a.k2();
    }

    /**
     * Outside state y the touch must start inside hitRect. In every state a.l2() must hold, and
     * neither a.O2() nor a.U2() may.
     */
    @Override // com.android.launcher3.q_2
    protected boolean L(MotionEvent ev) {
        if (!a.S2(LauncherState.y)) {
            if (!this.hitRect.contains((int) ev.getX(), (int) ev.getY())) {
                return false;
            }
        }
        if (!a.l2()) {
            return false;
        }
        if (!a.O2() && !a.U2()) {
            return true;
        }
        return false;
    }

    public SwipeUpTouchController(Launcher l) {
        super(l);
        this.hitRect = new Rect();
    }

    /**
     * Example: with a.L().h = 1080, a.L().i = 2000, quickSwitchRect right 40 and bottom 100, and a
     * 150 px dimension, the rect spans x from quickSwitchRect.left to 1040 and y from 1750 to
     * 1900.
     */
    public void updateHitRect(Rect quickSwitchRect) {
        int right = a.L().h - quickSwitchRect.right;
        int top = (a.L().i - quickSwitchRect.bottom) - a.getResources().getDimensionPixelSize(2131165324);
        int bottom = a.L().i - quickSwitchRect.bottom;
        this.hitRect.set(quickSwitchRect.left, top, right, bottom);
    }
}
