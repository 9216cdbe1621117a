package analytics;

import android.content.Context;

import com.quaravex.eventlog.lib.data.EventFactory;

/** Logs an action on a banner app, e.g. ("banner_click", "com.example.app"), to the event log. */
public final class EventLogger {
    private EventLogger() {
    }

    public static void logEvent(Context context, String action, String target) {
        EventFactory.createActionEvent().setActionType(action).setActionName(target).track(context);
    }
}
