/*
 * A mutable json api document: parsers fill the primary data, links, included resources and meta
 * through setters, and readers get the stored references back, except getDataValues, which builds
 * a fresh list of each primary object's resource, and getSingleData, which picks the first primary
 * object.
 */
package com.dralanor.scratch.jsonapi.impl;

import com.dralanor.scratch.core.CollectionUtils;
import com.dralanor.scratch.core.json.JsonNode;
import com.dralanor.scratch.data.json.api.ResourceDocument;
import com.dralanor.scratch.data.json.api.ResourceObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Primary data for a json api response.
 */
public class ResponseImpl<T> implements ResourceDocument<T> {
    private List<ResourceObject<T>> data;
    private Map<String, String> links;
    private List<ResourceObject<?>> included;
    private JsonNode meta;


  @Override
    public List<ResourceObject<T>> getDataList() {
        return data;
    }

    public void setMeta(JsonNode meta) {
    this.meta = meta;
  }

  /**
     * @param data the data to set
     */
    public void setData(List<ResourceObject<T>> data) {
        this.data = data;
    }

    /**
     * @param links the links to set
     */
    public void setLinks(Map<String, String> links) {
        this.links = links;
    }

    @Override
    public List<T> getDataValues() {
        // The result follows the order of data; a null data list makes the for-each throw
        // NullPointerException.
        List<T> list = new ArrayList<T>();
        for (ResourceObject<T> jsonApiData : data) {
            list.add(jsonApiData.getResource());
        }
        return list;
    }

    /**
     * @param included the included data to set
     */
    public void setIncluded(List<ResourceObject<?>> included) {
        this.included = included;
    }

    @Override
    public ResourceObject<T> getSingleData() {
        // With two primary objects only the first is returned; a list that CollectionUtils.isEmpty
        // reports as empty gives null instead of an index error.
        if (CollectionUtils.isEmpty(data)) {
            return null;
        }
        return data.get(0);
    }

    @Override
    public Map<String, String> getLinks() {
        return links;
    }

    @Override
    public List<ResourceObject<?>> getIncluded() {
        return included;
    }

  @Override
  public JsonNode getMeta() {
    return meta;
  }

  @Override
    public String toString() {
        return "JsonApiResponseImpl{" +
            "data=" + data +
            ", links=" + links +
            ", included=" + included +
            '}';
    }
}
