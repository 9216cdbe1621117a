/*
 * Lists the launchable activities of the current user's profile through the LauncherApps system
 * service, either suspending on the IO dispatcher or blocking the caller. A single shared instance
 * is kept in the companion object and holds the application context.
 */
package app.launcher3

import android.content.Context
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherApps
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LauncherAppsLoader(private val context: Context) {

    companion object {
        private var instance: LauncherAppsLoader? = null

        /**
         * The instance is built only on the first call; later calls return it and ignore their
         * context argument.
         */
        fun getInstance(context: Context) =
            instance ?: let {
                val cxt = context.applicationContext
                instance = LauncherAppsLoader(cxt)
                instance!!
            }
    }

    suspend fun loadActivityList(): List<LauncherActivityInfo> = withContext(Dispatchers.IO) {
        try {
            val launcherApps =
                context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
            // Any exception, including the one !! throws on a null list, makes the result an empty
            // list.
            launcherApps.getActivityList(null, android.os.Process.myUserHandle())!!
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun queryActivityList(): List<LauncherActivityInfo> = try {
        val launcherApps =
            context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
        launcherApps.getActivityList(null, android.os.Process.myUserHandle())!!
    } catch (e: Exception) {
        emptyList()
    }
}
