/*
 * Checks that the world clock view model exposes its cities as a ListItem list and follows
 * additions and removals. The cities helper polls: it drains the main looper, collects the names
 * of the data items while skipping the header, and stops once the count matches. This makes each
 * assertion wait for the repository's asynchronous work. The database singleton is cleared first
 * so the test starts from a first run.
 */
package app.worldclock2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.worldclock.ListItem;
import app.worldclock.WorldClock;

import com.elsanor.clockios.lib.common.data.ClockDatabase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import worldclock.WorldClockRepository;

/** The world clock tab starts with the default cities and the device's own; an added city is listed, a removed one goes. */
@RunWith(RobolectricTestRunner.class)
public class WorldClockViewModelTest {

    /**
     * After 20 seconds the helper returns whatever it saw last, so a wrong count shows up in the
     * caller's assertion instead of hanging the test.
     */
    private static List<String> cities(WorldClockViewModel viewModel, int expected) throws InterruptedException {
        List<String> names = new ArrayList<>();
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            // Cleared on each round so that the names reflect only the latest value of getClocks.
            names.clear();
            for (ListItem item : viewModel.getClocks().getValue()) {
                if (item instanceof ListItem.DataItem) names.add(((ListItem.DataItem) item).getData().getName());
            }
            if (names.size() == expected) break;
            Thread.sleep(10);
        }
        return names;
    }

    @Test
    public void addedCityIsListedAndRemovedCityIsGone() throws Exception {
        // Drops any ClockDatabase instance left over from an earlier test before the repository is
        // fetched.
        ClockDatabase.setInstance(null);
        WorldClockViewModel viewModel = new WorldClockViewModel(WorldClockRepository.Companion.get(RuntimeEnvironment.getApplication()));
        // first run: the city of the device's time zone (cities.json), Paris, New York, London
        assertEquals(4, cities(viewModel, 4).size());

        WorldClock tokyo = new WorldClock("Asia/Tokyo", "Tokyo", "Japan", 0, 0L);
        viewModel.addClock(tokyo);
        assertEquals(true, cities(viewModel, 5).contains("Tokyo"));
        // The header must still be the first item after an add; cities() leaves it out of the
        // count.
        assertEquals(ListItem.HeaderItem.HEADER, viewModel.getClocks().getValue().get(0));

        // The city is removed with the same WorldClock object that was added.
        viewModel.removeClock(tokyo);
        List<String> left = cities(viewModel, 4);
        assertEquals(4, left.size());
        assertEquals(false, left.contains("Tokyo"));
    }
}
