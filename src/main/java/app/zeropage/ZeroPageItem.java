package app.zeropage;

import com.android.launcher3.I1_2;
import com.android.launcher3.Launcher;
import com.android.launcher3.a_2;
import com.android.launcher3.h2_2;

public class ZeroPageItem extends I1_2 {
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
        return h2_2.h0(launcher) ? 1.0f : 0.0f;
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
    public I1_2.e_2 i(Launcher launcher) {
        return I1_2.o;
    }

    /**
     * a_2.E runs before I1_2.a.
     */
    @Override // com.android.launcher3.I1_2
    public void l(Launcher launcher) {
        a_2.E(launcher);
        I1_2.a(launcher);
    }
}
