package com.dralanor.scratch.jsonapi.impl;

import com.dralanor.scratch.core.operation.EventData;
import com.dralanor.scratch.core.operation.ImmediateDispatcher;
import com.dralanor.scratch.core.operation.Operation;
import com.dralanor.scratch.core.operation.ResultEventData;
import com.dralanor.scratch.core.operation.SingleResultOperation;
import com.dralanor.scratch.data.json.api.ResourceDocument;
import com.dralanor.scratch.data.json.api.ResourceIdentifier;
import com.dralanor.scratch.data.json.api.ToOneRelationship;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A Relationship (to-one).
 * <p>
 * The relationship data is NOT loaded immediately.
 */
public class LazyResource<T> implements ToOneRelationship<T>, Serializable {

    /**
     * The resource json api data.
     */
    private transient ResourceDocument<?> response;

    /**
     * The loaded resource.
     */
    private T resource;

    /**
     * Flag set to true once the resource is loaded.
     */
    private volatile boolean loaded = false;

    /**
     * The resource key/identifier.
     */
    private ResourceIdentifier<T> key;

    /**
     * The response is transient: a resource is resolved before it is written, so a copy read back
     * keeps the resource and needs no response.
     */
    LazyResource(ResourceIdentifier<T> key, ResourceDocument<?> response) {
        this.key = key;
        this.response = response;
    }

    /**
     * Synchronized function to load/access resource.
     */
    private void load() {
        // The outer test skips locking once loaded. The inner test stops a thread that waited on
        // the lock from resolving again.
        if (!loaded) {
            synchronized (this) {
                if (!loaded) {
                    resource = IncludedResolver.findIncluded(key, response);
                    // Set even when nothing matched, so a missing key resolves to null once and is
                    // not searched again.
                    loaded = true;
                }
            }
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        load();
        out.defaultWriteObject();
    }

    @Override
    public ResourceIdentifier<T> getIdentifier() {
        return key;
    }

    @Override
    public T getResource() {
        load();
        return resource;
    }


    @Override
    public Operation<T> getRelatedLinks() {
        load();
        // Resolves first, so the operation's result is the included attributes, or null when no
        // included entry matched.
        return new LazyResourceData<T>(resource);
    }

    /**
     * Returns the same instance, so a copy shares its load state with the original.
     */
    @Override
    public LazyResource<T> copy() {
        // already immutable
        return this;
    }


    /**
     * Small operation impl that will return the given resource.
     */
  private static class LazyResourceData<I> extends SingleResultOperation<I> {

    private I value;

    private LazyResourceData(I value) {
      super(ImmediateDispatcher.getInstance(), ImmediateDispatcher.getInstance());
      this.value = value;
    }

    @Override
    protected EventData<I> computeResult() {
      // The result is the value captured at construction.
      return new ResultEventData<I>(value);
    }
  }
}
