package utils

import android.content.Context
import android.os.PowerManager

/** Whether alarms can ring on time: the app is exempt from battery optimisation. */
object PermissionChecker {

    @JvmStatic
    fun isGranted(context: Context): Boolean =
        context.getSystemService(PowerManager::class.java).isIgnoringBatteryOptimizations(context.packageName)
}
