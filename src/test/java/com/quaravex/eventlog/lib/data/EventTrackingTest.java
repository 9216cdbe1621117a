package com.quaravex.eventlog.lib.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.quaravex.eventlog.lib.database.EventDB;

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

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static int storedEvents(Application app, String name) {
        try (Cursor c = EventDB.getInstance(app).query(
                "SELECT COUNT(*) FROM tracking_events WHERE eventName = ?", new Object[] {name})) {
            c.moveToFirst();
            return c.getInt(0);
        }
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

        server.stop();
        EventFactory.createImpressionEvent().setImpressionName("home").track(app);
        await(() -> storedEvents(app, "home_imp") > 0);
        assertEquals(0, storedEvents(app, "user_action_event"));
    }
}
