/*
 * Holds a relationship's links plus a single identifier or a list of identifiers as set by the
 * parser; each getter returns its stored form, or null if that form was never set.
 */
package com.dralanor.scratch.jsonapi.impl;

import com.dralanor.scratch.data.json.api.RelationshipData;
import com.dralanor.scratch.data.json.api.ResourceIdentifier;

import java.util.List;
import java.util.Map;

/**
 * A relationship between resources
 */
public class RelationshipImpl implements RelationshipData {

    // we support links
    private Map<String, String> links;
    // is relates to +0/1 resource
    private ResourceIdentifier data;
    // or to +0/many resources
    private List<? extends ResourceIdentifier> dataList;

    @Override
    public <T> List<ResourceIdentifier<T>> getIdentifiers() {
        // The cast is unchecked, so the stored list is returned as is for whatever T the caller
        // names, with no check per element.
        return (List<ResourceIdentifier<T>>) dataList;
    }

    public void setData(ResourceIdentifier data) {
        this.data = data;
    }


    public void setDataList(List<ResourceIdentifier> dataList) {
        this.dataList = dataList;
    }

    public void setLinks(Map<String, String> links) {
        this.links = links;
    }

    @Override
    public <T> ResourceIdentifier<T> getIdentifier() {
        return data;
    }

    @Override
    public String toString() {
        return "JsonApiRelationshipImpl{" +
            "links=" + links +
            ", data=" + dataList +
            '}';
    }
}
