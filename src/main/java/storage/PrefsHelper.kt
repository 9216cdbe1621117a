/*
 * Gives the AI page its private preferences file and the key its prompt groups are requested
 * under.
 */
package storage

import android.content.Context
import android.content.SharedPreferences

/** The AI page's preferences file ("ai_page"). */
object PrefsHelper {
    /**
     * MODE_PRIVATE keeps the file to this app, and repeated calls with the same name return the
     * same SharedPreferences within the process.
     */
    @JvmStatic
    fun getPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences("ai_page", Context.MODE_PRIVATE)

    /** Key the prompt groups are requested with: the app's package name. */
    @JvmStatic
    fun getDefaultKey(context: Context): String = context.packageName
}
