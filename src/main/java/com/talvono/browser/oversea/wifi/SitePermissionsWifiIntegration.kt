/*
 * Ties autoplay site permissions to Wi-Fi while the lifecycle owner is started, but only while the
 * stored autoplay setting equals 2. Start registers the monitor's framework callback for Wi-Fi
 * transport once, then adds the listener. On each state change, the listener sets both audible and
 * inaudible autoplay to allowed or blocked. Stop unregisters the callback and clears the monitor's
 * state and listeners.
 */
package com.talvono.browser.oversea.wifi

import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.LifecycleOwner
import com.talvono.browser.oversea.settings.PhoneFeature
import com.talvono.browser.oversea.utils.Settings
import f9.WifiConnectionMonitor
import mozilla.components.feature.sitepermissions.SitePermissionsRules
import mozilla.components.support.base.feature.LifecycleAwareFeature

/**
 * Allows autoplay while Wi-Fi is connected and blocks it otherwise, as long as the
 * autoplay user setting asks for that.
 */
class SitePermissionsWifiIntegration(
    private val settings: Settings,
    private val wifiConnectionMonitor: WifiConnectionMonitor
) : LifecycleAwareFeature {
    override fun onStart(owner: LifecycleOwner) {
        start()
    }

    override fun onStop(owner: LifecycleOwner) {
        stop()
    }

    /**
     * Lazy, so start and stop add and remove this same instance. If the setting is no longer 2
     * when a state arrives, the listener stops monitoring instead of changing permissions.
     */
    internal val wifiConnectedListener: (Boolean) -> Unit by lazy {
        { isWifiConnected ->
            if (settings.Preferences.getInt("AUTOPLAY_USER_SETTING", 1) == 2) {
                val action = if (isWifiConnected) {
                    SitePermissionsRules.Action.ALLOWED
                } else {
                    SitePermissionsRules.Action.BLOCKED
                }
                settings.setSitePermission(PhoneFeature.AUTOPLAY_AUDIBLE, action)
                settings.setSitePermission(PhoneFeature.AUTOPLAY_INAUDIBLE, action)
            } else {
                stop()
            }
        }
    }

    override fun start() {

        if (settings.Preferences.getInt("AUTOPLAY_USER_SETTING", 1) == 2) {
            val monitor = wifiConnectionMonitor
            if (!monitor.isRegistered) {
                val request = NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .build()
                // Start from the disconnected state when nothing is known yet.
                if (monitor.lastKnownStateWasAvailable == null) {
                    // Seeding false makes the state read below non-null, so a newly added listener
                    // at once blocks autoplay until Wi-Fi is reported.
                    monitor.lastKnownStateWasAvailable = false
                    monitor.notifyListeners(false)
                }
                monitor.connectivityManager.registerNetworkCallback(request, monitor.frameworkListener)
                monitor.isRegistered = true
            }
            val listener = wifiConnectedListener
            val lastKnownState = monitor.lastKnownStateWasAvailable
            // The immediate call happens only when add reports the listener as new, so a repeated
            // start does not reapply the action.
            if (monitor.callbacks.add(listener) && lastKnownState != null) {
                listener(lastKnownState)
            }
        }
    }

    override fun stop() {
        val monitor = wifiConnectionMonitor
        if (monitor.isRegistered) {
            monitor.connectivityManager.unregisterNetworkCallback(monitor.frameworkListener)
            monitor.isRegistered = false
            // Resetting to null makes the next start seed false again.
            monitor.lastKnownStateWasAvailable = null
            monitor.callbacks.clear()
        }
        // Runs even when the monitor was not registered.
        monitor.callbacks.remove(wifiConnectedListener)
    }
}
