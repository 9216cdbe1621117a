/*
 * Lets a screen send impression and action events to the event log. The implementing class
 * supplies only its context and screen name, and both default methods tag every event with that
 * name.
 */
package screen

import android.content.Context
import com.quaravex.eventlog.lib.data.EventFactory

/** A screen that logs user actions to the event log under its own screen name. */
interface ScreenAware {
    val context: Context
    val screen: String

    /**
     * type becomes the action type and name the action name. Both go out together with screen, so
     * events from different screens with the same name stay apart.
     */
    fun logEvent(type: String, name: String) {
        EventFactory.createActionEvent().setActionType(type).setActionName(name).setActionScreen(screen).track(context)
    }

    /** Logs that this screen was shown. */
    fun logScreenView() {
        EventFactory.createImpressionEvent().setImpressionName(screen).track(context)
    }
}
