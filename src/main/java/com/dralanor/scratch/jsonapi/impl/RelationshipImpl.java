package com.dralanor.scratch.jsonapi.impl;

import com.dralanor.scratch.data.json.jsonapi.JsonApiKey;
import com.dralanor.scratch.data.json.jsonapi.JsonApiRelationship;

import java.util.List;
import java.util.Map;

/**
 * A relationship between resources
 */
public class RelationshipImpl implements JsonApiRelationship {

    // we support links
    private Map<String, String> links;
    // is relates to +0/1 resource
    private JsonApiKey data;
    // or to +0/many resources
    private List<? extends JsonApiKey> dataList;

    @Override
    public <T> List<JsonApiKey<T>> getData() {
        // Returns the to-many list. The cast is unchecked, and the result is null when only
        // setData was used.
        return (List<JsonApiKey<T>>) dataList;
    }

    public void setData(JsonApiKey data) {
        this.data = data;
    }


    public void setDataList(List<JsonApiKey> dataList) {
        this.dataList = dataList;
    }

    public void setLinks(Map<String, String> links) {
        this.links = links;
    }

    @Override
    public <T> JsonApiKey<T> getKey() {
        // The to-one key. It is set independently of dataList, so both, either or neither may be
        // present.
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
