/*
 * Lets a screen, sheet, dialog or view log impressions and actions. The implementer supplies only
 * getScreen and getContext, and both default methods attach that screen name.
 */
package tracking;

import android.content.Context;

import com.quaravex.eventlog.lib.data.EventFactory;

/**
 * A screen, sheet, dialog or view that names itself for the event log: its views and the
 * actions taken on it are logged under that name.
 */
public interface ScreenAware {
    String getScreen();

    Context getContext();

    /**
     * Records one impression named after the screen.
     */
    default void logScreenView() {
        EventFactory.createImpressionEvent().setImpressionName(getScreen()).track(getContext());
    }

    /** An action ("click", "open", ...) on a target ("done", "later", ...) of this screen. */
    default void logEvent(String action, String target) {
        // action becomes the action type and target the action name, both tagged with getScreen().
        EventFactory.createActionEvent().setActionType(action).setActionName(target)
                .setActionScreen(getScreen()).track(getContext());
    }
}
