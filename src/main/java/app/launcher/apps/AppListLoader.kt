/*
 * Builds the list of launchable activities for the current user on the IO dispatcher, pairing each
 * with its cached icon. Activities whose icon configuration is explicitly disabled are left out. A
 * missing config, or a null enabled flag, keeps the activity.
 */
package app.launcher.apps

import model.AppListItem
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Process
import com.android.launcher3.IconCache
import com.android.launcher3.compat.LauncherAppsCompat
import app.iconconfig.IconConfigRepository
import android.content.ComponentName
import com.android.launcher3.InvariantDeviceProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AppListLoader(val context: Context) {

    private val iconCache = IconCache.getInstance(context)

    private val iconDpi = InvariantDeviceProfile.getInstance(context).fillResIconDpi

    /**
     * Any exception is swallowed, and the items gathered before it are still returned, so callers
     * may get a partial or empty list rather than an error.
     */
    suspend fun loadAppList(): List<AppListItem> = withContext(Dispatchers.IO) {
        val appsList = mutableListOf<AppListItem>()
        try {
            context.let { ctx ->
                val launcherApps = LauncherAppsCompat.getInstance(ctx)
                // A null package asks for the activities of every package for this user.
                val activityList = launcherApps.getActivityList(null, Process.myUserHandle())

                // Null entries are skipped.
                activityList.forEach { info ->
                    info?.let { launcherActivityInfo ->
                        if (IconConfigRepository.obtain(context).getConfigSync(ComponentName(launcherActivityInfo.componentName.packageName,launcherActivityInfo.componentName.className))?.enabled != false) {
                            val icon: Drawable = iconCache.getIcon(launcherActivityInfo)
                            appsList.add(AppListItem(launcherActivityInfo, icon))
                        }
                    }
                }
            }

        } catch (_: Exception) { }

        appsList
    }

}
