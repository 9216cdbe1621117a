/*
 * Data-access contract for tracking events: insert one or many, and observe the stored list as
 * LiveData.
 */
package app.tracking;

import androidx.lifecycle.LiveData;

import com.quaravex.eventlog.lib.models.TrackingEvent;

import java.util.List;

public interface EventStore {
    void insertEvent(TrackingEvent trackingEvent);

    void insertEvents(List<TrackingEvent> trackingEvents);

    LiveData<List<TrackingEvent>> getEvents();
}
