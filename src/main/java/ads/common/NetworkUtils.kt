/*
 * Turns default-network callbacks into two caller-supplied lambdas, one for available and one for
 * unavailable. register stores both lambdas before it registers this object with the system, so
 * the lambdas are in place before any callback can arrive. unregister clears them and removes the
 * registration. onLost and onUnavailable both call the unavailable lambda.
 */
package ads.common

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network

class NetworkUtils(private val context: Context) : ConnectivityManager.NetworkCallback() {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private var availableCallback: (() -> Unit)? = null
    private var unavailableCallback: (() -> Unit)? = null

    fun register(
        onNetworkAvailable : () -> Unit,
        onNetworkUnavailable : () -> Unit) {
        this.availableCallback = onNetworkAvailable
        this.unavailableCallback = onNetworkUnavailable
        connectivityManager.registerDefaultNetworkCallback(this)
    }

    fun unregister() {
        // Cleared first, so a callback that is still delivered during unregistration invokes
        // nothing.
        availableCallback = null
        unavailableCallback = null
        connectivityManager.unregisterNetworkCallback(this)
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        availableCallback?.invoke()
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        unavailableCallback?.invoke()
    }

    override fun onUnavailable() {
        super.onUnavailable()
        unavailableCallback?.invoke()
    }
}
