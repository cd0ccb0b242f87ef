package com.dralanor.scratch.core.storage;

import java.util.Map;

/**
 * A Storage that also reads and writes all its values at once. getAll returns a copy; changes to
 * it are kept only once passed to setAll.
 */
public interface KeyValueStore extends Storage {
    Map<String, Object> getAll();

    /**
     * Writes every entry; a null value removes its key. Keys absent from the map are left as they are.
     */
    void setAll(Map<String, Object> values);
}
