package model

import android.content.pm.LauncherActivityInfo
import android.graphics.drawable.Drawable

/** An installed app as listed for renaming or icon changes: its launcher activity and current icon. */
data class AppListItem(val activityInfo: LauncherActivityInfo, var icon: Drawable)
