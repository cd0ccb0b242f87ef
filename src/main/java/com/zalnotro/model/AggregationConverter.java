/*
 * Maps aggregations to and from JSON objects with the keys id, name, count and selected, where
 * count is an int and selected a boolean. Single objects go through writeAggregation and
 * readAggregation, and readAggregations applies the reader to each array element in order. parse
 * and serialize are the untyped entry points, delegating to fromSource and toJson.
 */
package com.zalnotro.model;

import com.dralanor.scratch.core.parser.Converter;
import com.dralanor.scratch.core.json.JsonArray;
import com.dralanor.scratch.core.json.JsonObject;
import com.dralanor.scratch.core.json.JsonDocument;
import com.dralanor.scratch.core.json.JsonWriter;
import com.dralanor.scratch.core.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AggregationConverter extends Converter {
    public static JsonObject writeAggregation(Aggregation m, JsonWriter builder) {
        // Runs before the null test on m, so builder is checked even when the result will be null.
        Preconditions.checkNotNull(builder);
        if (m == null) {
            return null;
        } else {
            builder.put("id", m.getId());
            builder.put("name", m.getName());
            builder.put("count", m.getCount());
            builder.put("selected", m.getSelected());
            return builder;
        }
    }

    /**
     * Always returns an MutableAggregation. Null input gives null.
     */
    public static Aggregation readAggregation(JsonObject object) {
        if (object == null) {
            return null;
        } else {
            MutableAggregation m = new MutableAggregation();
            m.setId(object.getString("id"));
            m.setName(object.getString("name"));
            m.setCount(object.getInt("count"));
            m.setSelected(object.getBoolean("selected"));
            return m;
        }
    }

    public static List<Aggregation> readAggregations(JsonArray array) {
        if (array == null) {
            return null;
        } else {
            List<Aggregation> list = new ArrayList();

            for(int i = 0; i < array.size(); ++i) {
                // A null element from array.get becomes a null entry in the list instead of being
                // skipped.
                list.add(readAggregation(array.get(i)));
            }

            // Callers cannot change the result: add or set throws UnsupportedOperationException.
            // An empty array gives an empty list, and a null array gives null.
            return Collections.unmodifiableList(list);
        }
    }

    public static JsonObject toData(Aggregation m) {
        return writeAggregation(m, com.dralanor.scratch.ScratchConfiguration.getJsonFactory().newObject());
    }

    @Override
    public Object parse(JsonDocument value) {
        return fromSource(value);
    }

    public String toJson(Aggregation m) {
        // m must not be null, since toData returns null for it.
        return toData(m).toString();
    }

    @Override
    public String serialize(Object m) {
        return toJson((Aggregation) m);
    }

    public Aggregation fromSource(JsonDocument value) {
        return readAggregation(value.getRoot());
    }
}
