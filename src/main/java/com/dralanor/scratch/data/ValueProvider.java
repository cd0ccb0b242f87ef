/*
 * A marker extension of the raw Provider type that adds no methods.
 */
package com.dralanor.scratch.data;

public interface ValueProvider<T> extends Provider {
}
