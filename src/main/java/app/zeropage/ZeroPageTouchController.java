package app.zeropage;

import android.view.MotionEvent;

import state.PageState;

import com.android.launcher3.LauncherState;
import com.android.launcher3.Launcher;
import com.android.launcher3.q_2;
import com.android.launcher3.r_2;

public class ZeroPageTouchController extends q_2 {
    @Override // com.android.launcher3.q_2
    protected void C() {
        a.B2().n0();
    }

    @Override // com.android.launcher3.q_2
    protected LauncherState I() {
        return LauncherState.w;
    }

    /**
     * The direction follows field u: false gives SWIPE_BACKWARD.
     */
    @Override // com.android.launcher3.q_2
    protected PageState.Gesture J() {
        return !this.u ? PageState.SWIPE_BACKWARD : PageState.SWIPE_FORWARD;
    }

    @Override // com.android.launcher3.q_2
    protected r_2 K() {
        return a.D2();
    }

    /**
     * Never starts while a.O2() or a.U2() holds. In state r it starts only from page 0. Otherwise
     * it always starts, unless already in state w with a.C2().y0() true.
     */
    @Override // com.android.launcher3.q_2
    protected boolean L(MotionEvent ev) {
        if (a.O2() || a.U2()) {
            return false;
        }
        if (a.S2(LauncherState.r) && a.B2().getPageNearestToCenterOfScreen() != 0) {
            return false;
        }
        if (!a.S2(LauncherState.w) || !a.C2().y0()) {
            return true;
        }
        return false;
    }

    public ZeroPageTouchController(Launcher l) {
        super(l);
    }

    /**
     * Applies the same w and y0 check as L before the superclass sees the event.
     */
    @Override // com.android.launcher3.q_2
    public boolean l(MotionEvent ev) {
        if (a.S2(LauncherState.w) && a.C2().y0()) {
            return false;
        }
        return super.l(ev);
    }
}
