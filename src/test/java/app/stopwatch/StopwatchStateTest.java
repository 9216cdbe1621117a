/*
 * Drives the shared StopwatchState singleton with explicit timestamps through start, two laps,
 * stop and a restart, and checks each lap length and the total time.
 */
package app.stopwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.talrotro.LapRecord;

import org.junit.Test;

/** Start, lap and stop: each lap keeps its own time, and a stopped watch does not advance. */
public class StopwatchStateTest {

    @Test
    public void lapsSplitTheTimeAndStopFreezesIt() {
        StopwatchState s = StopwatchState.INSTANCE;
        // INSTANCE is shared, so it is reset before and after the test to keep other tests
        // independent.
        s.reset();
        s.start(1_000L);
        s.lap(4_000L);          // lap 1: 3 s
        s.lap(9_500L);          // lap 2: 5.5 s
        s.stop(10_000L);        // lap 3 runs 0.5 s
        assertFalse(s.isRunning());
        // Stopped at 10 000 after starting at 1 000 gives 9 000, whatever later time is passed.
        assertEquals(9_000L, s.totalTime(99_000L));
        assertEquals(3, s.getLaps().size());
        LapRecord first = s.getLaps().get(0);
        assertEquals(3_000L, first.getLapTime());
        assertEquals(5_500L, s.getLaps().get(1).getLapTime());
        assertEquals(500L, s.getLaps().get(2).getLapTime());

        s.start(20_000L);       // resumes where it stopped, in the same lap
        // 9 000 banked plus 1 000 since the restart. The open third lap had 500 ms and now has 1
        // 500.
        assertEquals(10_000L, s.totalTime(21_000L));
        assertEquals(1_500L, s.currentLapTime(21_000L));
        s.reset();
    }
}
