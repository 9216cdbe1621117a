/*
 * Stores a running timer through TimerManager and registers for the local "action_refresh"
 * broadcast before the view model exists. It then waits for the view model to load that timer,
 * renames it, and waits for the broadcast as the sign that the update finished. Last, it checks
 * the stored label and the id the broadcast carried.
 */
package timer.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.timer.data.TimerManager;

import com.elsanor.clockios.lib.common.data.ClockDatabase;
import com.elsanor.clockios.lib.timer.models.Timer;
import com.elsanor.clockios.lib.timer.models.TimerState;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Renaming a running timer on its detail screen stores the label and tells the timer screens to refresh. */
@RunWith(RobolectricTestRunner.class)
public class TimerDetailViewModelTest {

    /**
     * Each round sleeps 10 ms and idles the Robolectric main looper so that work posted to the
     * main thread runs. It stops when done holds or 20 seconds pass; a timeout returns quietly and
     * shows up as a failed assertion after it.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void renamedRunningTimerIsStoredAndRefreshed() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Both instances are cleared so that getInstance below does not return a manager or
        // database kept from an earlier test.
        ClockDatabase.setInstance(null);
        TimerManager.setInstance(null);
        TimerManager manager = TimerManager.getInstance(app);
        Timer running = new Timer(0, 60, new TimerState.Running(60_000L, 42_000L), true, "", "", "Eggs", 2L, null, false);
        // insertTimer is a suspend function, so it is called through runBlocking with the
        // continuation; its Long result is the new row's id, narrowed to int.
        int id = ((Long) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> manager.insertTimer(running, c))).intValue();
        List<Integer> refreshed = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // -1 marks a broadcast without the extra, and it would fail the last assertion.
                refreshed.add(intent.getIntExtra("extra_timer_id", -1));
            }
        }, new IntentFilter("action_refresh"));

        TimerDetailViewModel viewModel = new TimerDetailViewModel(manager, id);
        idleUntil(() -> viewModel.getTimerFlow().getValue() != null && viewModel.getTimerFlow().getValue().getId() == id);
        viewModel.updateLabel("Pasta");
        idleUntil(() -> !refreshed.isEmpty());

        Timer stored = (Timer) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> manager.getTimerById(id, c));
        assertEquals("Pasta", stored.getLabel());
        // Comparing with List.of(id) also fails on a second broadcast, not only on a wrong id.
        assertEquals(List.of(id), refreshed);
    }
}
