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

    @Override // com.android.launcher3.I1_2
    public String b(Launcher launcher) {
        return "Bottom page";
    }

    /**
     * Always exactly 1 or 0, depending on Utilities.h0, with nothing in between.
     */
    @Override // com.android.launcher3.I1_2
    public float d(Launcher launcher) {
        return Utilities.h0(launcher) ? 1.0f : 0.0f;
    }

    @Override // com.android.launcher3.I1_2
    public float[] e(Launcher launcher) {
        return new float[]{0.95f, 0.0f, 0.0f};
    }

    /**
     * Returns whatever j returns, so a change to j changes both. Each call builds a new array.
     */
    @Override // com.android.launcher3.I1_2
    public float[] f(Launcher launcher) {
        return j(launcher);
    }

    @Override // com.android.launcher3.I1_2
    public float g(Launcher launcher) {
        return 0.0f;
    }

    /**
     * Keeps every flag from LauncherState and adds bit 1024.
     */
    @Override // com.android.launcher3.I1_2
    public int h(Launcher launcher) {
        return super.h(launcher) | 1024;
    }

    @Override // com.android.launcher3.I1_2
    public LauncherState.e_2 i(Launcher launcher) {
        return LauncherState.o;
    }

    @Override // com.android.launcher3.I1_2
    public float[] j(Launcher launcher) {
        return new float[]{1.0f, 0.0f, 0.0f};
    }

    /**
     * AbstractFloatingView.E runs before LauncherState.a.
     */
    @Override // com.android.launcher3.I1_2
    public void l(Launcher launcher) {
        AbstractFloatingView.closeAllOpenViews(launcher);
        LauncherState.a(launcher);
    }
}
