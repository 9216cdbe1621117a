package app.launcher2;

import android.app.Activity;
import android.content.Context;

import com.android.launcher3.J1_2;
import com.android.launcher3.Launcher;

import app.zeropage.ZeroPageTouchController;

import f2.k_2;

import g3.L_2;

import java.io.PrintWriter;

public abstract class LauncherOverrides {

    /**
     * Builds a new array on each call, so WorkspaceTouchController, k_2 and
     * ZeroPageTouchController are fresh instances every time.
     */
    public static L_2[] getLayers(Launcher launcher) {
        return new L_2[]{
                launcher.n2(),
                new WorkspaceTouchController(launcher),
                new k_2(launcher),
                new ZeroPageTouchController(launcher),
                launcher.g1,
        };
    }

    public static J1_2.e_2[] getControllers(Launcher launcher) {
        return new J1_2.e_2[] {
                launcher.g2(),
                launcher.d2(),
                launcher.B2(),
                launcher.D2(),
                launcher.k2()
        };
    }

    /**
     * Always false, and the writer is never written to.
     */
    public static boolean isDebugDumpSupported(Activity activity, PrintWriter writer) {
        return false;
    }


    /**
     * The lifecycle hooks below are empty, so calling them has no effect.
     */
    public static void onCreate(Launcher launcher) {}

    public static void onResume(Launcher launcher) {}

    public static void onPause(Launcher launcher) {}

    public static void onDestroy(Launcher launcher) {}

    public static void onLayoutChanged(Launcher launcher, int rotation) {}

    public static void onStart(Launcher launcher) {}

    public static void onStop(Launcher launcher) {}

    /**
     * Neither runs nor schedules the runnable.
     */
    public static void postDelayed(Context c, Runnable r) {}
}
