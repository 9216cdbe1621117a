package app.launcher2;

import android.view.MotionEvent;

import b3.o_2;

import com.android.launcher3.LauncherState;
import com.android.launcher3.Launcher;
import com.android.launcher3.q_2;
import com.android.launcher3.r_2;

public class WorkspaceTouchController extends q_2 {

    public WorkspaceTouchController(Launcher launcher) {
        super(launcher);
    }

    /**
     * Returns false at the first matching state. Later calls on a are skipped once an earlier
     * check matches.
     */
    @Override
    protected boolean L(MotionEvent ev) {
        boolean allAppsMatch = a.O2();
        if (allAppsMatch) return false;
        boolean widgetsMatch = a.U2();
        if (widgetsMatch) return false;
        boolean overviewMatch = a.S2(LauncherState.r);
        // The overview state blocks only away from the last page. For example, with 5 pages only
        // page index 4 lets the gesture through.
        if (overviewMatch && a.B2().getPageNearestToCenterOfScreen() != a.B2().getPageCount() - 1) return false;
        boolean colorsMatch = a.S2(LauncherState.v);
        if (colorsMatch && a.j2().r0) return false;
        return true;
    }

    @Override
    protected r_2 K() {
        return a.d2();
    }

    @Override
    protected void C() {
        a.B2().o0();
    }

    @Override
    protected LauncherState I() {
        return LauncherState.v;
    }

    @Override
    protected o_2.e_2 J() {
        // The result depends only on u.
        return !u ? o_2.q : o_2.r;
    }
}
