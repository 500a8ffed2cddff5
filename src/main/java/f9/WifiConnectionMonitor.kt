package f9

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network

/**
 * Listens for Wi-Fi becoming available or lost and tells its [callbacks]; registered with the
 * system by its user (see SitePermissionsWifiIntegration), which also keeps [isRegistered].
 */
class WifiConnectionMonitor(context: Context) {
    val callbacks = mutableSetOf<(Boolean) -> Unit>()
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    var lastKnownStateWasAvailable: Boolean? = null
    var isRegistered = false

    val frameworkListener = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            notifyListeners(true)
        }

        override fun onLost(network: Network) {
            notifyListeners(false)
        }
    }

    fun notifyListeners(value: Boolean) {
        lastKnownStateWasAvailable = value
        callbacks.toList().forEach { it(value) }
    }
}
