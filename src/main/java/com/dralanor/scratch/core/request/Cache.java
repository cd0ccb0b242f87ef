/*
 * Holds the request cache policy enum; the private constructor blocks instances.
 */
package com.dralanor.scratch.core.request;

/**
 * Cache settings of requests.
 */
public final class Cache {
    private Cache() {
    }

    public enum CachePolicy { RELOAD_IGNORING_CACHE_DATA, USE_PROTOCOL_CACHE_POLICY }
}
