/*
 * Finds the included resource whose identifier equals the key by scanning the document's included
 * list in order; the first match wins, and a null key or no match yields null.
 */
package com.dralanor.scratch.jsonapi.impl;

import com.dralanor.scratch.data.json.api.ResourceDocument;
import com.dralanor.scratch.data.json.api.ResourceIdentifier;
import com.dralanor.scratch.data.json.api.ResourceObject;

public class IncludedResolver {

  public static <T> T findIncluded(ResourceIdentifier<T> key, ResourceDocument<?> response) {
    if (key != null) {
      for (ResourceObject<?> data : response.getIncluded()) {
        if (key.equals(data.getIdentifier())) {
          return (T) data.getResource();
        }
      }
    }
    return null;
  }

}
