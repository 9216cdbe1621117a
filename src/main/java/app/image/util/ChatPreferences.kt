/*
 * Both names are exposed as flows so the chat can collect them the same way. The bot's name is one
 * fixed string from resources, emitted once before the flow completes.
 */
package app.image.util

import android.content.Context
import app.ai.R
import app.image.util.AiPagePrefs.nameFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** Names shown over the chat messages. */
object ChatPreferences {
    /** The name the user set in the AI page settings. */
    fun userNameFlow(context: Context): Flow<String> = context.nameFlow()

    fun botNameFlow(context: Context): Flow<String> = flowOf(context.getString(R.string.ai_bot_name))
}
