/*
 * A type and id pair whose Provider get returns a copy rather than the instance itself.
 */
package com.dralanor.scratch.data.json.api;

import com.dralanor.scratch.data.Provider;

public interface ResourceIdentifier<T> extends Provider<ResourceIdentifier<T>> {
    String getType();

    String getId();

    ResourceIdentifier<T> copy();

    default ResourceIdentifier<T> get() { return copy(); }

}
