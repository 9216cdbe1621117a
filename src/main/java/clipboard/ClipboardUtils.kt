/*
 * Copies text as a plain-text clip whose label is the text itself, and does nothing when there is
 * no clipboard service.
 */
package clipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/** Puts plain text on the system clipboard. */
object ClipboardUtils {
    fun copyText(context: Context, text: String) {
        val clipboard = context.getSystemService(ClipboardManager::class.java) ?: return
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
    }
}
