/*
 * Static helpers that build relationship objects from identifiers and the document holding the
 * included resources, all through one shared ResourceFactoryImpl. readItems and resolveToMany
 * follow the same to-many path; resolveToOne builds a to-one relationship.
 */
package com.zalnotro.model;

import com.dralanor.scratch.data.json.api.ResourceDocument;
import com.dralanor.scratch.data.json.api.ResourceFactory;
import com.dralanor.scratch.data.json.api.ResourceIdentifier;
import com.dralanor.scratch.data.json.api.ToManyRelationship;
import com.dralanor.scratch.data.json.api.ToOneRelationship;
import com.dralanor.scratch.jsonapi.impl.ResourceFactoryImpl;

import java.util.List;

/**
 * Turns relationship identifiers into relationships resolved lazily against the document's
 * included resources. A relationship without a data list gives null.
 */
public final class ItemListMapper {
    /**
     * One factory instance serves every call.
     */
    private static final ResourceFactory FACTORY = new ResourceFactoryImpl();

    private ItemListMapper() {
    }

    public static <T> ToManyRelationship<T> readItems(List identifiers, ResourceDocument document) {
        return identifiers == null ? null : FACTORY.<T>createToMany(identifiers, document);
    }

    public static <T> ToManyRelationship<T> resolveToMany(List identifiers, ResourceDocument document) {
        return readItems(identifiers, document);
    }

    public static <T> ToOneRelationship<T> resolveToOne(ResourceIdentifier identifier, ResourceDocument document) {
        // Unlike readItems, this does no null check: a null identifier goes straight to the
        // factory.
        return FACTORY.<T>createToOne(identifier, document);
    }
}
