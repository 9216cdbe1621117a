package app.zeropage;

import com.android.launcher3.LauncherState;
import com.android.launcher3.Launcher;
import com.android.launcher3.AbstractFloatingView;
import com.android.launcher3.Utilities;

public class ZeroPageItem extends LauncherState {
    public ZeroPageItem(int id) {
        // Same arguments as BottomPageItem except the last.
        super(id, 0, 320, 2);
    }

    @Override // com.android.launcher3.I1_2
    public String b(Launcher launcher) {
        return "Zero page";
    }

    @Override // com.android.launcher3.I1_2
    public float d(Launcher launcher) {
        return Utilities.h0(launcher) ? 1.0f : 0.0f;
    }

    @Override // com.android.launcher3.I1_2
    public float[] e(Launcher launcher) {
        return new float[]{0.95f, 0.0f, 0.0f};
    }

    /**
     * ZeroPageStateHandler uses this as its target progress, and 0 leaves the container fully
     * shown.
     */
    @Override // com.android.launcher3.I1_2
    public float g(Launcher launcher) {
        return 0.0f;
    }

    /**
     * Bit 64 is what ZeroPageStateHandler.applyStateAnimators tests to fade c0 and f0 in.
     */
    @Override // com.android.launcher3.I1_2
    public int h(Launcher launcher) {
        return super.h(launcher) | 64;
    }

    @Override // com.android.launcher3.I1_2
    public LauncherState.e_2 i(Launcher launcher) {
        return LauncherState.o;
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
