/*
 * A to-many relationship that is also a list of to-one relationships and exposes their
 * identifiers; get returns a copy.
 */
package com.dralanor.scratch.data.json.api;

import com.dralanor.scratch.data.Provider;

import java.util.List;

public interface ToManyRelationship<T> extends Provider<ToManyRelationship<T>>, List<ToOneRelationship<T>> {
    List<ResourceIdentifier<T>> getIdentifiers();

    ToManyRelationship<T> copy();

    default ToManyRelationship<T> get() { return copy(); }
}
