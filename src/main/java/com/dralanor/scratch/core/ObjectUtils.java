package com.dralanor.scratch.core;

public final class ObjectUtils {
    /**
     * True when both are null or a equals b.
     */
    public static <T> boolean areEqual(T a, T b) {
        return a == null ? b == null : a.equals(b);
    }
}
