/*
 * Checks tracking end to end against a local stub server started in each test, whose address
 * reaches the client through the launcher.url.tracking system property. await pumps the main
 * looper while background sends and writes finish. stored counts rows of one event name in the
 * event store's LiveData. The property is set before the first track call, and the server is
 * stopped to force the offline path.
 */
package com.quaravex.eventlog.lib.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import androidx.lifecycle.LiveData;
import android.os.Looper;

import com.google.gson.JsonObject;
import app.tracking.EventDataSource;
import com.quaravex.eventlog.lib.models.TrackingEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.TrackingServer;

/** A tracked event goes to the tracking server; when the server cannot be reached it is kept in tracking_db. */
@RunWith(RobolectricTestRunner.class)
public class EventTrackingTest {

    /**
     * Polls for up to 20 s, idling the main looper each round and sleeping 10 ms for background
     * threads. It returns on timeout without failing, so the assertions that follow report it.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static long stored(LiveData<List<TrackingEvent>> events, String name) {
        List<TrackingEvent> list = events.getValue();
        // The value is null until the LiveData has loaded, which counts as zero rows.
        return list == null ? 0 : list.stream().filter(e -> name.equals(e.eventName)).count();
    }

    @Test
    public void eventIsSentThenCachedWhenServerIsDown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TrackingServer server = TrackingServer.start();
        System.setProperty("launcher.url.tracking", server.url());

        EventFactory.createActionEvent().setActionScreen("home").setActionType("click")
                .setActionName("open_settings").track(app);
        await(() -> !server.events().isEmpty());

        List<JsonObject> received = server.events();
        assertEquals(1, received.size());
        assertEquals("user_action_event", received.get(0).get("event_name").getAsString());
        assertEquals("open_settings", received.get(0).get("action_name").getAsString());

        // With the server gone, the next send fails, and that failure is what puts the impression
        // into the store.
        server.stop();
        LiveData<List<TrackingEvent>> events = EventDataSource.getInstance(app).events;
        // The empty observer keeps the LiveData active so its value follows the store; stored
        // reads getValue.
        events.observeForever(list -> { });
        EventFactory.createImpressionEvent().setImpressionName("home").track(app);
        // An impression named "home" is stored under the event name "home_imp".
        await(() -> stored(events, "home_imp") > 0);
        assertEquals(1, stored(events, "home_imp"));
        assertEquals(0, stored(events, "user_action_event"));
    }

    /** A sync while the server cannot be reached sends nothing: the cached event stays, for the next sync. */
    @Test
    public void syncWhileServerIsDownKeepsTheCachedEvent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TrackingServer server = TrackingServer.start();
        System.setProperty("launcher.url.tracking", server.url());
        server.stop();
        EventDataSource source = EventDataSource.getInstance(app);
        source.events.observeForever(list -> { });
        EventFactory.createImpressionEvent().setImpressionName("home").track(app);
        await(() -> stored(source.events, "home_imp") > 0);

        // The sync runs on its own thread and is joined, so it has finished before the check. The
        // looper is then idled so any store update it posted reaches the LiveData.
        Thread sync = new Thread(source::syncTrackingEvents);
        sync.start();
        sync.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, stored(source.events, "home_imp"));
    }
}
