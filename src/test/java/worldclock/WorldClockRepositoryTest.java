package worldclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.worldclock.WorldClock;

import com.elsanor.clockios.lib.common.data.ClockDatabase;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Cities added to the world clock come first in the list, and removing one drops it from the stored order. */
@RunWith(RobolectricTestRunner.class)
public class WorldClockRepositoryTest {

    @Test
    public void addedCityIsListedFirstAndRemovedCityIsGone() throws Exception {
        ClockDatabase.setInstance(null);
        WorldClockRepository repository = WorldClockRepository.Companion.get(RuntimeEnvironment.getApplication());
        WorldClock tokyo = new WorldClock("Asia/Tokyo", "Tokyo", "Japan", 0, 0L);
        WorldClock paris = new WorldClock("Europe/Paris", "Paris", "France", 0, 0L);
        assertTrue((Boolean) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> repository.addWorldClock(tokyo, c)));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> repository.addWorldClock(paris, c));

        List<WorldClock> clocks = (List<WorldClock>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> repository.getOrderIndexMap(c));
        assertEquals("Paris", clocks.get(0).getName());
        assertEquals("Tokyo", clocks.get(1).getName());

        assertTrue((Boolean) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> repository.removeWorldClock(paris, c)));
        clocks = (List<WorldClock>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> repository.getOrderIndexMap(c));
        assertEquals(1, clocks.size());
        assertEquals("Tokyo", clocks.get(0).getName());
    }
}
