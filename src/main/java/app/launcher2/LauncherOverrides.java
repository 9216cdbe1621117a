/*
 * Static hooks that give the launcher its touch controller layers and state handlers, plus
 * lifecycle callbacks. Only getLayers and getControllers build anything. isDebugDumpSupported
 * always returns false, and every lifecycle hook and postDelayed has an empty body.
 */
package app.launcher2;

import android.app.Activity;
import android.content.Context;

import com.android.launcher3.LauncherStateHandler;
import com.android.launcher3.Launcher;

import app.pagebar.SwipeUpTouchController;
import app.zeropage.ZeroPageTouchController;

import com.android.launcher3.util.TouchController;

import java.io.PrintWriter;

public abstract class LauncherOverrides {

    /**
     * Builds a new array on each call, so WorkspaceTouchController, SwipeUpTouchController and
     * ZeroPageTouchController are fresh instances every time.
     */
    public static TouchController[] getLayers(Launcher launcher) {
        return new TouchController[]{
                new WorkspaceTouchController(launcher),
                new SwipeUpTouchController(launcher),
                new ZeroPageTouchController(launcher),
        };
    }

    public static LauncherStateHandler[] getControllers(Launcher launcher) {
        // This returns whatever the three launcher getters yield, always in the order search page,
        // zero page, bottom page animator. It creates no handlers of its own.
        return new LauncherStateHandler[] {
                launcher.getSearchPageStateHandler(),
                launcher.getZeroPageStateHandler(),
                launcher.getBottomPageAnimator()
        };
    }

    /**
     * The activity and writer are not read, and the result is false for any input.
     */
    public static boolean isDebugDumpSupported(Activity activity, PrintWriter writer) {
        return false;
    }


    public static void onCreate(Launcher launcher) {}

    public static void onResume(Launcher launcher) {}

    public static void onPause(Launcher launcher) {}

    public static void onDestroy(Launcher launcher) {}

    public static void onLayoutChanged(Launcher launcher, int rotation) {}

    public static void onStart(Launcher launcher) {}

    public static void onStop(Launcher launcher) {}

    /**
     * The body is empty, so r is never run or scheduled from here.
     */
    public static void postDelayed(Context c, Runnable r) {}
}
