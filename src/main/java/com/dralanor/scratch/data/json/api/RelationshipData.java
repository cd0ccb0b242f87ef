/*
 * The targets of a relationship, readable either as a list or as a single identifier.
 */
package com.dralanor.scratch.data.json.api;

import java.util.List;

public interface RelationshipData {
    <T> List<ResourceIdentifier<T>> getIdentifiers();

    <T> ResourceIdentifier<T> getIdentifier();

}
