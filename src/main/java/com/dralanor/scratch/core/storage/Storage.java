package com.dralanor.scratch.core.storage;

/**
 * Keeps string values by key.
 */
public interface Storage {
    String get(String key);

    void put(String key, String value);

    void remove(String key);
}
