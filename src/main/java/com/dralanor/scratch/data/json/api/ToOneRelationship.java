/*
 * A to-one relationship giving its identifier, the related resource and an Operation for its
 * related links; get returns a copy rather than this instance.
 */
package com.dralanor.scratch.data.json.api;

import com.dralanor.scratch.core.operation.Operation;
import com.dralanor.scratch.data.Provider;

public interface ToOneRelationship<T> extends Provider<ToOneRelationship<T>> {
    ResourceIdentifier<T> getIdentifier();

    T getResource();

    Operation<T> getRelatedLinks();

    ToOneRelationship<T> copy();

    default ToOneRelationship<T> get() { return copy(); }

}
