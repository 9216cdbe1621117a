/*
 * Checks the battery-optimisation exemption through PowerManager and opens the system settings
 * where it is granted.
 */
package utils

import android.content.Context
import android.content.Intent
import android.os.PowerManager
import android.provider.Settings

/** Whether alarms can ring on time: the app is exempt from battery optimisation. */
object PermissionChecker {

    /**
     * False until the user exempts the app.
     */
    @JvmStatic
    fun isGranted(context: Context): Boolean =
        context.getSystemService(PowerManager::class.java).isIgnoringBatteryOptimizations(context.packageName)

    /** Opens the system list where the app can be exempted from battery optimisation. */
    @JvmStatic
    fun openSettings(context: Context) {
        // NEW_TASK lets a context that is not an activity start the settings screen.
        context.startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
