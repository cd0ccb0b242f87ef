/*
 * Creates to-one and to-many relationship objects from identifiers, together with the document
 * they were read from.
 */
package com.dralanor.scratch.data.json.api;

import java.util.List;

public interface ResourceFactory {

    <T> ToOneRelationship<T> createToOne(ResourceIdentifier<T> identifier, ResourceDocument document);

    <T> ToManyRelationship<T> createToMany(List<ResourceIdentifier<T>> identifier, ResourceDocument document);
}
