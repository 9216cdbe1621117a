/*
 * Exposes one flag, computed once when the object loads, that is true on API 35 and later.
 */
package config

import android.os.Build

/** Whether the platform draws apps edge to edge (enforced from Android 15). */
object EdgeToEdgeFlags {
    @JvmField
    val EDGE_TO_EDGE_FLAGS_ENABLED: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM
}
