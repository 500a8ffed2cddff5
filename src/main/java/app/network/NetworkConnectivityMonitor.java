/*
 * Tracks whether any network with internet capability is present. The constructor registers a
 * callback for internet-capable networks. On each gain or loss the callback rescans all networks
 * and sends the overall result to the listener, and isConnected runs the same kind of scan on
 * demand. shutdown removes the callback.
 */
package app.network;

import android.annotation.SuppressLint;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import java.util.Objects;

@SuppressLint("MissingPermission")
public final class NetworkConnectivityMonitor implements ConnectivityMonitor {

    public final ConnectivityManager connectivityManager;

    public final ConnectivityMonitor.Listener listener;

    /**
     * A field initializer creates this callback, and initializers run before the constructor body,
     * so it already exists when it is registered.
     */
    public final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(final Network network) {
            notifyConnectivity(network, true);
        }

        @Override
        public void onLost(final Network network) {
            notifyConnectivity(network, false);
        }
    };

    public NetworkConnectivityMonitor(final ConnectivityManager connectivityManager, final ConnectivityMonitor.Listener listener) {
        this.connectivityManager = connectivityManager;
        this.listener = listener;

        final NetworkRequest networkRequest = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
    }

    // The changed network counts only when it became available; any other network counts if it has internet.
    private void notifyConnectivity(final Network lostNetwork, final boolean isConnected) {
        // For example, losing Wi-Fi while mobile data with internet remains gives true, and losing
        // the only network gives false. Gaining any network gives true as soon as that network is
        // listed.
        boolean result = false;

        for (Network network : connectivityManager.getAllNetworks()) {
            if (Objects.equals(network, lostNetwork)) {
                if (!(isConnected)) {
                    continue;
                }
            } else {
                final NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                if ((capabilities == null) || (!(capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)))) {
                    continue;
                }
            }

            result = true;
            break;
        }

        // The listener is called on every gain and every loss, even when the result has not
        // changed.
        listener.onConnectivityChanged(result);
    }

    @Override
    public boolean isConnected() {
        boolean result = false;

        // Unlike the callback path, every network here must report internet capability itself. The
        // scan stops at the first match and returns false when there is none.
        for (Network network : connectivityManager.getAllNetworks()) {
            final NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            if ((capabilities != null) && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                result = true;
                break;
            }
        }

        return result;
    }

    @Override
    public void shutdown() {
        // This removes the callback registered in the constructor, after which gains and losses no
        // longer reach the listener.
        connectivityManager.unregisterNetworkCallback(networkCallback);
    }
}
