/*
 * Drives StopwatchFragment inside a bare FragmentActivity with Robolectric's paused main looper.
 * idleFor advances the clock that SystemClock.elapsedRealtime reports, so lap times can be checked
 * exactly. The fragment's view is taken apart by child position. Results are read both from the
 * shared StopwatchState singleton and from the views.
 */
package stopwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.stopwatch.StopwatchState;

import java.time.Duration;

import time.TimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The stopwatch tab: start, lap after 1.5 s, stop 0.5 s later; both laps are listed and the time stands. */
@RunWith(RobolectricTestRunner.class)
public class StopwatchFragmentTest {

    @Test
    public void startLapStopListsTheLaps() {
        // StopwatchState is a singleton, so laps and running state from earlier tests are cleared
        // first.
        StopwatchState.INSTANCE.reset();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StopwatchFragment fragment = new StopwatchFragment();
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ViewGroup root = (ViewGroup) fragment.requireView();
        // The time, the button row and the lap list are found by child position, so a layout
        // reorder breaks these casts.
        TextView time = (TextView) root.getChildAt(0);
        ViewGroup buttons = (ViewGroup) root.getChildAt(1);
        Button lapOrReset = (Button) buttons.getChildAt(0);
        Button startOrStop = (Button) buttons.getChildAt(1);
        RecyclerView laps = (RecyclerView) root.getChildAt(2);

        startOrStop.performClick();
        // idleFor moves the clock forward exactly 1500 ms and runs due tasks, which is why the
        // first lap is exactly 1500.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        lapOrReset.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        startOrStop.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(StopwatchState.INSTANCE.isRunning());
        assertEquals(2, StopwatchState.INSTANCE.getLaps().size());
        assertEquals(1500L, StopwatchState.INSTANCE.getLaps().get(0).getLapTime());
        // the second lap runs from the lap click to the stop (0.5 s, plus any frame the views took)
        long total = StopwatchState.INSTANCE.totalTime(android.os.SystemClock.elapsedRealtime());
        // The lower bound is 1500 + 500 = 2000 ms; the upper bound allows a little clock drift
        // from running the views.
        assertTrue(total >= 2000L && total < 2100L);
        // The laps must add up to the total, so a total of 2016 means a second lap of 516.
        assertEquals(total - 1500L, StopwatchState.INSTANCE.getLaps().get(1).getLapTime());
        assertEquals(2, laps.getAdapter().getItemCount());
        // The display must show the same total, formatted, which shows the time froze at the stop.
        assertEquals(TimeFormatter.format(total), time.getText().toString());
        assertEquals("Reset", lapOrReset.getText().toString());
        assertEquals("Start", startOrStop.getText().toString());
    }
}
