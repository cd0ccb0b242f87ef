package com.dralanor.scratch.jsonapi.impl;

import com.dralanor.scratch.data.json.jsonapi.JsonApiData;
import com.dralanor.scratch.data.json.jsonapi.JsonApiKey;
import com.dralanor.scratch.data.json.jsonapi.JsonApiResponse;

public class IncludedResolver {

  /**
   * A null key returns null without reading the response. Otherwise the first included entry with
   * an equal key wins.
   */
  public static <T> T findIncluded(JsonApiKey<T> key, JsonApiResponse<?> response) {
    if (key != null) {
      for (JsonApiData<?> data : response.getIncluded()) {
        if (key.equals(data.getKey())) {
          // Unchecked cast; a type mismatch only surfaces where the caller uses the result.
          return (T) data.getAttributes();
        }
      }
    }
    return null;
  }

}
