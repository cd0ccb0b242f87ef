/*
 * A single-method supplier; the identifier and relationship types here implement get as a copy.
 */
package com.dralanor.scratch.data;

public interface Provider<T> {
    T get();
}
