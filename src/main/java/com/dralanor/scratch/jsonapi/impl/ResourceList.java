/*
 * Adapts a list of to-one relationships to java.util.List: get, set, add and remove delegate to
 * the stored backing list, so changes made through this view change that list, which limits what
 * the view accepts. getIdentifiers snapshots the keys, and copyResources lets subclasses build
 * independent copies.
 */
package com.dralanor.scratch.jsonapi.impl;

import com.dralanor.scratch.core.Preconditions;
import com.dralanor.scratch.data.json.api.ResourceIdentifier;
import com.dralanor.scratch.data.json.api.ToManyRelationship;
import com.dralanor.scratch.data.json.api.ToOneRelationship;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A to-many resource implementation.
 */
public abstract class ResourceList<T>  extends AbstractList<ToOneRelationship<T>> implements ToManyRelationship<T>, Serializable {

    protected List<ToOneRelationship<T>> resources;

    public ResourceList(List<ToOneRelationship<T>> resources) {
        // A null list is rejected with IllegalArgumentException; a non-null list is kept by
        // reference, not copied.
        Preconditions.checkNotNull(resources);
        this.resources = resources;
    }

    public ToOneRelationship<T> getResource(int index) {
        return resources.get(index);
    }

    public ToOneRelationship<T> setResource(int index, ToOneRelationship<T> resource) {
        return resources.set(index, resource);
    }

    public void addResource(int index, ToOneRelationship<T> resource) {
        resources.add(index, resource);
    }

    public ToOneRelationship<T> removeResource(int index) {
        return resources.remove(index);
    }

    @Override
    public ToOneRelationship<T> get(int index) {
        return getResource(index);
    }

    @Override
    public ToOneRelationship<T> set(int index, ToOneRelationship<T> resource) {
        return setResource(index, resource);
    }

    @Override
    public void add(int index, ToOneRelationship<T> resource) {
        addResource(index, resource);
    }

    @Override
    public ToOneRelationship<T> remove(int index) {
        return removeResource(index);
    }

    /**
     * Each element is copied through its own copy method, so the new list shares element objects
     * only where copy returns the same instance, as LazyResource does.
     */
    protected List<ToOneRelationship<T>> copyResources() {
        List<ToOneRelationship<T>> copy = new ArrayList<ToOneRelationship<T>>();
        for (ToOneRelationship<T> resource : resources) {
            copy.add(resource.copy());
        }
        return copy;
    }

    @Override
    public int size() {
        return resources.size();
    }

    @Override
    public List<ResourceIdentifier<T>> getIdentifiers() {
        // A fresh list is built on each call and wrapped unmodifiable, so later changes to
        // resources do not show in it and callers cannot add to it.
        List<ResourceIdentifier<T>> keys = new ArrayList<ResourceIdentifier<T>>();
        for (ToOneRelationship<T> resource : resources) {
            keys.add(resource.getIdentifier());
        }
        return Collections.unmodifiableList(keys);
    }
}
