/*
 * Sends one named action event tagged with the ai_page screen; each call produces a separate
 * event.
 */
package app.image.util

import android.content.Context
import com.quaravex.eventlog.lib.data.EventFactory

/** Events of the AI page, logged through the app's event log. */
object Analytics {
    @JvmStatic
    fun logEvent(context: Context, event: String) {
        EventFactory.createActionEvent().setActionName(event).setActionScreen("ai_page").track(context)
    }
}
