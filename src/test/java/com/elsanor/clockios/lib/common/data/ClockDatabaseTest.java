/*
 * Exercises the alarm, world clock and timer DAOs of ClockDatabase inside a Robolectric
 * application. Each test first clears the held ClockDatabase instance and then asks for it again,
 * so it works with the database obtained for that test. The DAO methods are Kotlin suspend
 * functions, so every call goes through await, which blocks the test thread until the call
 * returns. Rows are written, then read back, and the tests check that ordering, replacement,
 * deletion and stored state survive the round trip.
 */
package com.elsanor.clockios.lib.common.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.worldclock.WorldClock;

import com.elsanor.clockios.lib.timer.models.Timer;
import com.elsanor.clockios.lib.timer.models.TimerState;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import model.Alarm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The clock app keeps alarms, timers and world clocks in clock-db through ClockDatabase's DAOs. */
@RunWith(RobolectricTestRunner.class)
public class ClockDatabaseTest {

    /**
     * Calls a suspend DAO method from Java: runBlocking passes a continuation to the lambda, the
     * lambda hands it to the DAO method, and the test thread blocks until the result arrives. T is
     * inferred at each call site, so where it comes back as Object the caller casts it, as with
     * the int and Alarm casts below.
     */
    private static <T> T await(Function2<CoroutineScope, Continuation<? super T>, Object> call) throws Exception {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, call);
    }

    private ClockDatabase db;

    @Before
    public void openFreshDatabase() {
        // Clearing the held instance makes getInstance on the next line obtain one for this test
        // rather than return the one kept from an earlier test.
        ClockDatabase.setInstance(null);
        db = ClockDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void alarmIsListedAndCanBeSwitchedOff() throws Exception {
        // The id passed to the constructor is 0, but the test never uses it; later lookups use the
        // id that insert returns.
        Alarm alarm = new Alarm(0, 450, -1, true, true, "Bell", "content://bell", "Wake", false, true);
        long id = await((s, c) -> db.alarmDao().insert(alarm, c));
        List<Alarm> all = await((s, c) -> db.alarmDao().getAll(c));
        assertEquals(1, all.size());
        assertEquals("Wake", all.get(0).getLabel());
        // countEnabled returns a boxed Integer, so it is cast to int to pick the int overload of
        // assertEquals; with the single alarm enabled, the count is 1.
        assertEquals(1, (int) await((s, c) -> db.alarmDao().countEnabled(c)));

        // The insert returns a long id, but setEnabled and getById take an int, so it is narrowed
        // here.
        await((s, c) -> db.alarmDao().setEnabled((int) id, false, c));
        assertFalse(((Alarm) await((s, c) -> db.alarmDao().getById((int) id, c))).isEnabled());
        assertEquals(0, (int) await((s, c) -> db.alarmDao().countEnabled(c)));
    }

    @Test
    public void worldClockCityIsAddedOnceInOrderAndRemoved() throws Exception {
        // The fourth argument sets the listing order: Paris is inserted first with 1 and Tokyo
        // second with 0, yet getAll returns Tokyo (0) before Paris (1).
        await((s, c) -> db.worldClockDao().insert(new WorldClock("Europe/Paris", "Paris", "France", 1, 0L), c));
        await((s, c) -> db.worldClockDao().insert(new WorldClock("Asia/Tokyo", "Tokyo", "Japan", 0, 0L), c));
        // insert keeps the stored row, upsert replaces it
        await((s, c) -> db.worldClockDao().insert(new WorldClock("Asia/Tokyo", "Edo", "Japan", 0, 0L), c));
        // The second Tokyo insert shares the Asia/Tokyo zone, so the stored row still carries the
        // name Tokyo rather than Edo.
        List<WorldClock> all = await((s, c) -> db.worldClockDao().getAll(c));
        assertEquals("Tokyo", all.get(0).getName());
        assertEquals("Paris", all.get(1).getName());
        await((s, c) -> db.worldClockDao().upsert(new WorldClock("Asia/Tokyo", "Edo", "Japan", 0, 0L), c));
        // Name and country are empty here and the row is still removed, which shows that delete
        // matches on the zone id alone; the returned count is 1.
        int removed = await((s, c) -> db.worldClockDao().delete(new WorldClock("Europe/Paris", "", "", 0, 0L), c));
        assertEquals(1, removed);
        all = await((s, c) -> db.worldClockDao().getAll(c));
        assertEquals(1, all.size());
        assertEquals("Edo", all.get(0).getName());
    }

    @Test
    public void pausedTimerKeepsItsTimeLeft() throws Exception {
        // The id is 0 and the state is Paused(90000, 15000); the asserts below check that the
        // database assigns a positive id and stores and rebuilds the state object intact.
        Timer timer = new Timer(0, 90, new TimerState.Paused(90_000L, 15_000L), true, "", "", "Tea", 5L, null, false);
        await((s, c) -> db.timerDao().insertTimer(timer, c));
        List<Timer> all = await((s, c) -> db.timerDao().getAllTimers(c));
        assertEquals(new TimerState.Paused(90_000L, 15_000L), all.get(0).getState());
        assertTrue(all.get(0).getId() > 0);
    }
}
