/*
 * Inserts one running and one recent timer into fresh singletons, builds the list view model, and
 * polls its items while idling the main looper until the list fills or 20 seconds pass. The
 * asserted order is the header, the running timer, the recent title and then the recent timer.
 */
package timer.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.timer.data.TimerManager;
import app.timer.list.TimerListItem;

import com.elsanor.clockios.lib.common.data.ClockDatabase;
import com.elsanor.clockios.lib.timer.models.Timer;
import com.elsanor.clockios.lib.timer.models.TimerState;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The timer tab lists running timers in place of the setup wheel, and recent timers under their title. */
@RunWith(RobolectricTestRunner.class)
public class TimerListViewModelTest {

    @Test
    public void runningTimerReplacesTheSetupRowAndRecentTimersFollow() throws Exception {
        // Cleared so that getInstance below does not return a manager or database left by an
        // earlier test.
        ClockDatabase.setInstance(null);
        TimerManager.setInstance(null);
        TimerManager manager = TimerManager.getInstance(RuntimeEnvironment.getApplication());
        Timer running = new Timer(0, 60, new TimerState.Running(60_000L, 42_000L), true, "", "", "Eggs", 2L, null, false);
        Timer recent = new Timer(0, 300, TimerState.Recent.INSTANCE, true, "", "", "Tea", 1L, null, false);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> manager.insertTimer(running, c));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> manager.insertTimer(recent, c));

        TimerListViewModel viewModel = new TimerListViewModel(manager);
        // isEmpty is called on this value, so the view model must start with an empty list rather
        // than null.
        List<TimerListItem> items = viewModel.getItems().getValue();
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && items.isEmpty(); ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            items = viewModel.getItems().getValue();
        }

        // Four rows are expected: the header, one running timer, the recent title and one recent
        // timer. A timeout leaves the list empty and fails here.
        assertEquals(4, items.size());
        assertEquals(TimerListItem.TimerHeader.instance, items.get(0));
        assertEquals("Eggs", ((TimerListItem.TimerItem) items.get(1)).getTimer().getLabel());
        assertEquals(TimerListItem.RecentTitle.instance, items.get(2));
        assertEquals("Tea", ((TimerListItem.RecentItem) items.get(3)).getTimer().getLabel());
    }
}
