package analytics

import android.content.Context
import com.quaravex.eventlog.lib.data.EventFactory

/** Logs one named action with an optional value through the app's event log. */
object EventTracker {
    @JvmStatic
    fun logEvent(context: Context, name: String, value: String?) {
        EventFactory.createActionEvent().setActionName(name).setActionType(value).track(context)
    }
}
