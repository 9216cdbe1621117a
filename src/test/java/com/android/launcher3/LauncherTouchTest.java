/*
 * Drives the home screen with synthetic swipes sent straight into the drag layer and checks which
 * launcher state each swipe leaves. Each test starts the launcher through LauncherTest.startHome,
 * reads the drag layer's laid-out size and takes its swipe points as fractions of it, so the same
 * gestures fit any screen size. swipe flushes the main looper, so the state change settles before
 * the assertion reads it.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.android.launcher3.dragndrop.DragLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Swipes on the home screen, fed by the drag layer to the launcher's touch controllers. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTouchTest {
    /**
     * Sends one gesture as a down, ten evenly spaced moves and an up, all sharing t as the
     * gesture's down time. Moves are 16 ms apart, so the tenth lands at t + 160 and the up at t +
     * 176. With x0 = 108 and x1 = 972, the fifth move sits at 108 + 864 * 5 / 10 = 540.
     */
    private static void swipe(DragLayer layer, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            layer.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x1, y1, 0));
        // Idling the main looper runs posted work, such as the state transition, before the caller
        // checks the state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void swipeRightOnTheFirstPageOpensTheZeroPageAndSwipeLeftLeavesIt() {
        Launcher launcher = LauncherTest.startHome();
        DragLayer layer = launcher.getDragLayer();
        float w = layer.getWidth();
        float h = layer.getHeight();
        // A left-to-right swipe across 80% of the width at mid height; the return swipe below
        // mirrors it.
        swipe(layer, w * 0.1f, h / 2, w * 0.9f, h / 2);
        assertTrue(launcher.isInState(LauncherState.ZERO_PAGE));
        swipe(layer, w * 0.9f, h / 2, w * 0.1f, h / 2);
        assertTrue(launcher.isInState(LauncherState.NORMAL));
    }

    @Test
    public void swipeUpOpensTheBottomPageOnlyFromTheBottomEdge() {
        Launcher launcher = LauncherTest.startHome();
        DragLayer layer = launcher.getDragLayer();
        float w = layer.getWidth();
        float h = layer.getHeight();
        // The edge start is 4 dp above the bottom inset. For example, with h = 2340, a bottom
        // inset of 126 and density 2.75, it is 2340 - 126 - 11 = 2203.
        float edge = h - layer.getInsets().bottom - 4 * launcher.getResources().getDisplayMetrics().density;
        // A swipe up from mid screen must leave the state NORMAL, so only the edge start below may
        // open the bottom page.
        swipe(layer, w / 2, h / 2, w / 2, h * 0.1f);
        assertTrue(launcher.isInState(LauncherState.NORMAL));
        swipe(layer, w / 2, edge, w / 2, h * 0.2f);
        assertTrue(launcher.isInState(LauncherState.BOTTOM_PAGE));
    }

    @Test
    public void swipeLeftOnTheLastPageOpensTheSearchPageAndSwipeRightLeavesIt() {
        Launcher launcher = LauncherTest.startHome();
        DragLayer layer = launcher.getDragLayer();
        float w = layer.getWidth();
        float h = layer.getHeight();
        // Jumps to the last page, index item count minus one, without smooth scrolling, so the
        // swipe starts there at once.
        launcher.getWorkspace().setCurrentItem(launcher.getWorkspace().getAdapter().getItemCount() - 1, false);
        swipe(layer, w * 0.9f, h / 2, w * 0.1f, h / 2);
        assertTrue(launcher.isInState(LauncherState.SEARCH));
        assertEquals(View.VISIBLE, launcher.getSearchPage().getVisibility());
        assertEquals("home icons out of sight", View.INVISIBLE, launcher.getWorkspace().getVisibility());
        swipe(layer, w * 0.1f, h / 2, w * 0.9f, h / 2);
        assertTrue(launcher.isInState(LauncherState.NORMAL));
        assertEquals(View.GONE, launcher.getSearchPage().getVisibility());
        assertEquals(View.VISIBLE, launcher.getWorkspace().getVisibility());
    }
}
