/*
 * Network callback owned by an UpdateMonitor. Each available network sends a CONNECTIVITY_CHANGE
 * broadcast through the monitor's context, while onUnavailable is only logged.
 */
package app.update3;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;

import analytics.Log2;

/**
 * Broadcasts a connectivity change to this package when a network becomes available.
 */
public final class ConnectivityCallback extends ConnectivityManager.NetworkCallback {

    public final UpdateMonitor service;

    public ConnectivityCallback(UpdateMonitor service) {
        this.service = service;
    }

    @Override
    public final void onAvailable(Network network) {
        super.onAvailable(network);
        Log2.info("registerNetworkCallback lisenerNetWorkForApi21Plus... onAvailable");
        Intent intent = new Intent("com.tallalix.updateself.action.CONNECTIVITY_CHANGE");
        // setPackage limits delivery to receivers inside this app's own package.
        intent.setPackage(service.context.getPackageName());
        service.context.sendBroadcast(intent);
    }

    @Override
    public final void onUnavailable() {
        Log2.warn("registerNetworkCallback lisenerNetWorkForApi21Plus... onUnavailable");
    }
}
