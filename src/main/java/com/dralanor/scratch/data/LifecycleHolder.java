/*
 * Marks an object whose Lifecycle the converter runs after populating it.
 */
package com.dralanor.scratch.data;

public interface LifecycleHolder {
    Lifecycle getLifecycle();
}
