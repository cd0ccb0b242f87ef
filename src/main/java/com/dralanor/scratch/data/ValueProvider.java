package com.dralanor.scratch.data;

/**
 * Extends the raw Provider, so get() returns a plain Object.
 */
public interface ValueProvider<T> extends Provider {
    // Implementors override one spelling of the provided value; the defaults lead to it.
    @Override
    default Object get() {
        return provideValue();
    }

    default Object provideValue() {
        return initOrCopy();
    }

    default Object initOrCopy() {
        return a();
    }

    default Object a() {
        return get();
    }
}
