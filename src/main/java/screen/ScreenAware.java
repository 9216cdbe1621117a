package screen;

import android.content.Context;

import com.quaravex.eventlog.lib.data.EventFactory;

/** A screen that names itself in analytics: its events carry the screen name. */
public interface ScreenAware {
    String getScreen();

    Context getContext();

    /** Logs an action on this screen, e.g. ("select", "scroll_flip"). */
    default void logEvent(String action, String label) {
        Context context = getContext();
        if (context != null) {
            EventFactory.createActionEvent().setActionScreen(getScreen()).setActionType(action)
                    .setActionName(label).track(context);
        }
    }

    /** Logs that this screen was shown. */
    default void logScreenView() {
        Context context = getContext();
        if (context != null) {
            EventFactory.createImpressionEvent().setImpressionName(getScreen()).track(context);
        }
    }
}
