package app.launcher2;

import com.android.launcher3.LauncherState;
import com.android.launcher3.Launcher;
import com.android.launcher3.Utilities;

public class LauncherThemeItem extends LauncherState {

    public LauncherThemeItem(int displayNameRes) {
        super(displayNameRes, 4, 320, 2);
    }

    @Override
    public String b(Launcher L) {
        return L.getString(2131951709);
    }

    @Override
    public float d(Launcher L) {
        // Only 1 or 0 is returned, never a value in between.
        return Utilities.h0(L) ? 1.0f : 0f;
    }

    @Override
    public float[] e(Launcher L) {
        return new float[] {0.95f, 0f, 0f};
    }

    @Override
    public float g(Launcher L) {
        return 0f;
    }

    @Override
    public int h(Launcher L) {
        // ORs the bits 0x100, 0x10 and 0x4 onto the flags from super.h, keeping all of the
        // parent's bits.
        return super.h(L) | 0x114;
    }

    @Override
    public e_2 i(Launcher L) {
        return o;
    }

    @Override
    public void l(Launcher L) {
        com.android.launcher3.AbstractFloatingView.closeAllOpenViews(L);
        LauncherState.a(L);
    }
}
