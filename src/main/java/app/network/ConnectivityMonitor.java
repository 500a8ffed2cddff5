/*
 * Answers internet connectivity on demand and pushes changes to a Listener; shutdown stops the
 * updates.
 */
package app.network;

public interface ConnectivityMonitor {
    boolean isConnected();

    void shutdown();

    interface Listener {
        void onConnectivityChanged(boolean isConnected);
    }
}
