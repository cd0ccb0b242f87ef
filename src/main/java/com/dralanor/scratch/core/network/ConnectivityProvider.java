/*
 * Declares the connection kinds that connectivity providers report.
 */
package com.dralanor.scratch.core.network;

public interface ConnectivityProvider {
    enum ConnectionType {
        NO_INTERNET, MOBILE, WIFI, ETHERNET
    }
}
