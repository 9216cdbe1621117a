package app.launcher.apps

import model.AppListItem
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Process
import com.android.launcher3.IconCache
import com.android.launcher3.compat.LauncherAppsCompat
import com.android.launcher3.Utilities
import com.android.launcher3.InvariantDeviceProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AppListLoader(val context: Context) {

    private val iconCache = IconCache.f(context)

    private val iconDpi = InvariantDeviceProfile.e(context).g().k

    /**
     * Runs on the IO dispatcher. Any exception ends the scan and returns the items gathered so
     * far, so a failure yields a partial or empty list instead of throwing.
     */
    suspend fun loadAppList(): List<AppListItem> = withContext(Dispatchers.IO) {
        val appsList = mutableListOf<AppListItem>()
        try {
            context.let { ctx ->
                val launcherApps = LauncherAppsCompat.getInstance(ctx)
                // Only activities for the current user's profile are listed. Null entries are
                // skipped below.
                val activityList = launcherApps.getActivityList(null, Process.myUserHandle())

                activityList.forEach { info ->
                    info?.let { launcherActivityInfo ->
                        if (!Utilities.j0(context, launcherActivityInfo.componentName.packageName,launcherActivityInfo.componentName.className)) {
                            val icon: Drawable = iconCache.c(launcherActivityInfo, iconDpi, true)
                            appsList.add(AppListItem(launcherActivityInfo, icon))
                        }
                    }
                }
            }

        } catch (_: Exception) { }

        appsList
    }

}
