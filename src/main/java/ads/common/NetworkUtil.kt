/*
 * Reports whether the system's active network has capabilities, counting any reported capabilities
 * as connectivity.
 */
package ads.common

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network

fun Context.isNetworkAvailable(): Boolean {
    val connectivityManager =
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val network: Network? = connectivityManager.activeNetwork
    // With no active network, the network is null and this returns false.
    return connectivityManager.getNetworkCapabilities(network) != null
}
