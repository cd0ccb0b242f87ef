/*
 * Turns system connectivity broadcasts into a stream of ConnectionType values. The constructor
 * reads the current connection at once, so the stream holds a value before any broadcast arrives.
 * Each onReceive reads it again through currentConnection. updateConnection emits only when the
 * type differs from the stored one. An unsupported network type yields null and is skipped, so the
 * last known type stays in place.
 */
package com.dralanor.scratch.core.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.dralanor.scratch.core.reactive.BehaviorObservable;
import com.dralanor.scratch.core.reactive.Observable;

public class ConnectivityReceiver extends BroadcastReceiver implements ConnectivityProvider {
    private static final String TAG = "com.dralanor.scratch.core.a.a";

    private final ConnectivityManager connectivityManager;
    /**
     * Keeps the last value, so getValue is the reference for de-duplication and late subscribers
     * get the current type replayed.
     */
    private BehaviorObservable<ConnectionType> connectionStream = new BehaviorObservable<>(true);

    public ConnectivityReceiver(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        refresh();
    }

    /**
     * Enum constants are singletons, so comparing with != is enough; because the stream keeps its
     * last value, emit also updates what getValue returns next time.
     */
    private void updateConnection(ConnectionType connectionType) {
        //To avoid repeating the same connection type
        if (connectionStream.getValue() != connectionType) {
            Log.d(TAG, "New connection type = " + connectionType);

            connectionStream.emit(connectionType);
        }
    }

    private void refresh() {
        ConnectionType connectionType = currentConnection();
        if (connectionType != null) {
            updateConnection(connectionType);
        }
    }

    public Observable<ConnectionType> getConnectionStream() {
        return connectionStream;
    }

    /**
     * Returns NO_INTERNET when there is no active network or it is not connected; for a connected
     * network it returns WIFI, MOBILE or ETHERNET, or null for any other type.
     */
    public ConnectionType currentConnection() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected()) {
            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_WIFI: return ConnectionType.WIFI;
                case ConnectivityManager.TYPE_MOBILE: return ConnectionType.MOBILE;
                case ConnectivityManager.TYPE_ETHERNET: return ConnectionType.ETHERNET;
            }

            Log.w(TAG, "Unsupported connection type = " + networkInfo.getTypeName());

            // null tells refresh to leave the stream unchanged rather than report a wrong type.
            return null;
        } else {
            return ConnectionType.NO_INTERNET;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        refresh();
    }
}
