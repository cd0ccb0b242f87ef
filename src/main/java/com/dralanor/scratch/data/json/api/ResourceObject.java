/*
 * One parsed entry, pairing its identifier with the resource object built for it.
 */
package com.dralanor.scratch.data.json.api;

public interface ResourceObject<T> {
    ResourceIdentifier<T> getIdentifier();

    T getResource();
}
