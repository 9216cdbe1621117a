/*
 * Asks RingtoneManager for a Ringtone at the uri and reads its title; getRingtone answers null
 * when it cannot build one.
 */
package app.util

import android.content.Context
import android.media.RingtoneManager
import android.net.Uri

object UriUtils {
    /** The title of the sound at [uri], or "" when it cannot be read. */
    @JvmStatic
    fun resolve(context: Context, uri: Uri): String =
        RingtoneManager.getRingtone(context, uri)?.getTitle(context) ?: ""
}
