/*
 * A to-many relationship whose copy builds a new list from each element's own copy, leaving this
 * list's backing list untouched.
 */
package com.dralanor.scratch.jsonapi.impl;

import com.dralanor.scratch.data.json.api.ToManyRelationship;
import com.dralanor.scratch.data.json.api.ToOneRelationship;

import java.io.Serializable;
import java.util.List;

/**
 * A to-many resource implementation with lazy loading.
 */
public class LazyResourceList<T>  extends ResourceList<T> implements Serializable {
    public LazyResourceList(List<ToOneRelationship<T>> resources) {
        super(resources);
    }

    @Override
    public ToManyRelationship<T> copy() {
        return new LazyResourceList<T>(copyResources());
    }
}
