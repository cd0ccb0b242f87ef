package com.dralanor.scratch.core.request.client;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The QueryEncoder class represents a utility class to encode request parameters.
 */
public class QueryEncoder {

    /**
     * Params must be non-null, and so must each value, or toString throws.
     */
    public static Map<String, String> encodeParams(Map<String, Object> params) {

        Map<String, String> encodedParams = new HashMap<String, String>(params.size());

        for (String key : params.keySet()) {
            Object value = params.get(key);
            if (value instanceof Collection<?>) {
                Collection<?> collection = (Collection<?>) value;
                // When the value is a Collection, we join the values into a single string and append [] to the
                // key name
                String newKey = key + "[]";
                // An empty collection still adds the key with an empty value.
                String values = "";

                Iterator<?> iterator = collection.iterator();
                while (iterator.hasNext()) {
                    // Example: "ids" with ["1", "2"] gives key "ids[]" and value "1&ids[]=2".
                    values += iterator.next();

                    if (iterator.hasNext()) {
                        // Repeat the key between the values
                        values += "&" + newKey + "=";
                    }
                }
                encodedParams.put(newKey, values);
            } else {
                encodedParams.put(key, params.get(key).toString());
            }
        }

        return encodedParams;
    }

}
