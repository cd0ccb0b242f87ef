/*
 * Builds relationships that defer resolution: each identifier becomes a LazyResource tied to the
 * response document, and a to-many is a LazyResourceList of such wrappers, so no included resource
 * is looked up until one is read.
 */
package com.dralanor.scratch.jsonapi.impl;

import com.dralanor.scratch.data.json.api.ResourceDocument;
import com.dralanor.scratch.data.json.api.ResourceIdentifier;
import com.dralanor.scratch.data.json.api.ResourceFactory;
import com.dralanor.scratch.data.json.api.ToManyRelationship;
import com.dralanor.scratch.data.json.api.ToOneRelationship;

import java.util.ArrayList;
import java.util.List;

/**
 * An impl that supports lazy loading resources
 */
public class ResourceFactoryImpl  implements ResourceFactory {
    @Override
    public <T> ToOneRelationship<T> createToOne(ResourceIdentifier<T> jsonApiKey, ResourceDocument jsonApiResponse) {
      return new LazyResource<T>(jsonApiKey, jsonApiResponse);
    }

    @Override
    public <T> ToManyRelationship<T> createToMany(List<ResourceIdentifier<T>> jsonApiKeys, ResourceDocument jsonApiResponse) {
        // Keys keep their order and every wrapper shares the same response; an empty key list
        // gives an empty relationship list.
        List<ToOneRelationship<T>> list = new ArrayList<ToOneRelationship<T>>();
        for (ResourceIdentifier<T> jsonApiKey: jsonApiKeys) {
            list.add(createToOne(jsonApiKey, jsonApiResponse));
        }
        return new LazyResourceList<T>(list);
    }
}
