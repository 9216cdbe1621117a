/*
 * Simulates a ten-step upward swipe on the launcher's DragLayer. The swipe starts 4 dp above the
 * bottom inset and ends at a fifth of the start height. The launcher must then be in BOTTOM_PAGE,
 * showing a sheet in the lower half of the layer whose label is the AI page string and whose icon
 * has been laid out.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.launcher3.dragndrop.DragLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The bottom page a swipe up from the bottom edge at home brings up, on its way to the AI assistant. */
@RunWith(RobolectricTestRunner.class)
public class BottomPageTest {
    @Test
    public void swipeUpFromTheBottomEdgeShowsASheetNamingTheAiAssistant() {
        Launcher launcher = LauncherTest.startHome();
        DragLayer layer = launcher.getDragLayer();
        float x = layer.getWidth() / 2f;
        // Start point, 4 dp above the bottom inset. For example, height 2000, bottom inset 100 and
        // density 2.625 give 2000 - 100 - 10.5 = 1889.5.
        float edge = layer.getHeight() - layer.getInsets().bottom - 4 * launcher.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, edge, 0));
        for (int i = 1; i <= 10; i++) {
            // Each move goes up by a further 8% of edge, 16 ms apart. Step 10 reaches edge - 0.8 *
            // edge = edge * 0.2, which is exactly where the up event lands.
            layer.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, edge - i * edge * 0.08f, 0));
        }
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x, edge * 0.2f, 0));
        // Advances the looper clock by 400 ms, so the posted state-change steps finish before the
        // state is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(launcher.isInState(LauncherState.BOTTOM_PAGE));

        View page = launcher.findViewById(R.id.launcher_bottom_page);
        TextView label = page.findViewById(R.id.labelText_2);
        assertEquals(launcher.getString(R.string.settings2_ai_page), label.getText().toString());
        View sheet = page.findViewById(R.id.rightPanel);
        int[] at = new int[2];
        sheet.getLocationOnScreen(at);
        assertTrue(label.isShown() && label.getWidth() > 0 && page.findViewById(R.id.iconView_2).getHeight() > 0);
        // The sheet's top must be below the layer's middle, and its bottom must not pass the
        // layer's bottom.
        assertTrue(at[1] > layer.getHeight() / 2 && at[1] + sheet.getHeight() <= layer.getHeight());
    }
}
