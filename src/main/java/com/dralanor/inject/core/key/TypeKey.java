package com.dralanor.inject.core.key;

/**
 * Key of a binding: the bound type.
 */
public final class TypeKey<T> {
    private final Class<T> type;

    private TypeKey(Class<T> type) {
        this.type = type;
    }

    public static <T> TypeKey<T> of(Class<T> type) {
        return new TypeKey<>(type);
    }

    public Class<T> getType() {
        return type;
    }
}
