package com.dralanor.scratch.core;

import java.util.Collection;

public class CollectionUtils {
    /**
     * True for a null or empty collection.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
