package com.dralanor.scratch.jsonapi.impl;

import com.dralanor.scratch.core.CollectionUtils;
import com.dralanor.scratch.core.model.Meta;
import com.dralanor.scratch.data.json.jsonapi.JsonApiData;
import com.dralanor.scratch.data.json.jsonapi.JsonApiResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Primary data for a json api response.
 */
public class ResponseImpl<T> implements JsonApiResponse<T> {
    private List<JsonApiData<T>> data;
    private Map<String, String> links;
    private List<JsonApiData<?>> included;
    private Meta meta;


  @Override
    public List<JsonApiData<T>> getDataList() {
        return data;
    }

    public void setMeta(Meta meta) {
    this.meta = meta;
  }

  /**
     * @param data the data to set
     */
    public void setData(List<JsonApiData<T>> data) {
        this.data = data;
    }

    /**
     * @param links the links to set
     */
    public void setLinks(Map<String, String> links) {
        this.links = links;
    }

    @Override
    public List<T> getData() {
        // Builds a new list on each call, one attribute per entry in order. Entries with null
        // attributes add null.
        List<T> list = new ArrayList<T>();
        for (JsonApiData<T> jsonApiData : data) {
            list.add(jsonApiData.getAttributes());
        }
        return list;
    }

    /**
     * @param included the included data to set
     */
    public void setIncluded(List<JsonApiData<?>> included) {
        this.included = included;
    }

    @Override
    public JsonApiData<T> getSingleData() {
        // Returns null when CollectionUtils reports the data empty; otherwise the first entry,
        // ignoring any others.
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
    public List<JsonApiData<?>> getIncluded() {
        return included;
    }

  @Override
  public Meta getMeta() {
    return meta;
  }

  @Override
    public String toString() {
        // Meta is not printed.
        return "JsonApiResponseImpl{" +
            "data=" + data +
            ", links=" + links +
            ", included=" + included +
            '}';
    }
}
