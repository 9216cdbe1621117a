/*
 * Process-wide repository for tracking events kept in EventDB. addEvent inserts one event on the
 * shared app executor inside a transaction. events exposes the DAO's LiveData list of stored
 * events. syncTrackingEvents sends each event from that list through TrackingApi and writes the
 * ones that got a response body back to the database in one transaction.
 */
package app.tracking;

import app.util.AppExecutors;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;

import app.tracking.api.TrackingApi;
import app.tracking.api.TrackingApiProvider;

import com.quaravex.eventlog.lib.database.EventDB;
import com.quaravex.eventlog.lib.models.TrackingEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class EventDataSource {

    public LiveData<List<TrackingEvent>> events;

    private static volatile EventDataSource instance;
    private final EventDB database;
    private final Executor executor;

    private EventDataSource(Context context) {
        executor = AppExecutors.getInstance().executor;
        database = EventDB.getInstance(context);
        events = database.trackingEventDao().getEvents();
    }

    /**
     * Double-checked locking on the volatile field creates the single instance once; only the
     * first caller's context is used.
     */
    public static EventDataSource getInstance(Context context) {
        if (instance == null) {
            synchronized (EventDataSource.class) {
                if (instance == null) {
                    instance = new EventDataSource(context);
                }
            }
        }
        return instance;
    }

    public void syncTrackingEvents() {
        // getValue is null until the LiveData has received a value, in which case nothing is sent.
        List<TrackingEvent> data = events.getValue();
        if (data == null || data.isEmpty()) {
            Log.i("EventDataSource", "no data tracking local");
            return;
        } else {
            Log.i("EventDataSource", "start syncTrackingEvents --- " + data.size());
        }
        // Copied so that removing events during the loop leaves the list held by the LiveData
        // untouched.
        data = new ArrayList<>(data);
        TrackingApi trackingApi = TrackingApiProvider.getApi();
        List<TrackingEvent> trackingEvents = new ArrayList<>();
        // A copy of the list read from events is emptied. Every event is removed whether its send
        // succeeded or threw IOException. Only events whose response has a body are kept for
        // insertion.
        do {
            if (data.size() > 0) {
                TrackingEvent event = data.get(0);
                try {
                    if (trackingApi.sendEvent(event).execute().body() != null) {
                        trackingEvents.add(event);
                    }
                } catch (IOException e) {
                }
                data.remove(0);
            }
        } while (!data.isEmpty());
        // All kept events are written in one transaction, so the batch is stored together.
        database.runInTransaction(() -> {
            insertEvents(trackingEvents);
        });
    }

    /**
     * Returns at once; the insert runs later on the executor, and events reflects it only after
     * that.
     */
    public void addEvent(TrackingEvent event) {
        executor.execute(() -> insertEventInTransaction(event));
    }

    private void insertEventInTransaction(TrackingEvent event) {
        database.runInTransaction(() -> {
            insertEvent(event);
        });
    }

    private void insertEvent(TrackingEvent event) {
        database.trackingEventDao().insertEvent(event);
    }

    private void insertEvents(List<TrackingEvent> events) {
        database.trackingEventDao().insertEvents(events);
    }

}
