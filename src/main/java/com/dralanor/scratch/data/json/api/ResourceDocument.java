/*
 * A parsed JSON:API document: primary data as one entry, a list or bare values, plus links,
 * included resources and the raw meta node.
 */
package com.dralanor.scratch.data.json.api;

import com.dralanor.scratch.core.json.JsonNode;

import java.util.List;
import java.util.Map;

public interface ResourceDocument<T> {
    ResourceObject<T> getSingleData();

    List<ResourceObject<T>> getDataList();

    List<T> getDataValues();

    Map<String, String> getLinks();

    List<ResourceObject<?>> getIncluded();

    JsonNode getMeta();

}
