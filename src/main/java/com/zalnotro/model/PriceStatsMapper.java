/*
 * Converts PriceStats to and from flat JSON objects with the keys count, min, max, selected_min
 * and selected_max. The static deserialize and serialize do the field work; deserializeList
 * applies deserialize to each array element, and the instance methods toJson, parse, parseObject
 * and stringify wrap the static ones for the JsonMapper base. In the static methods a null model
 * or null JSON input maps to null.
 */
package com.zalnotro.model;

import com.dralanor.scratch.ScratchConfiguration;
import com.dralanor.scratch.core.Preconditions;
import com.dralanor.scratch.core.json.JsonArray;
import com.dralanor.scratch.core.json.JsonDocument;
import com.dralanor.scratch.core.json.JsonObject;
import com.dralanor.scratch.core.json.MutableJsonObject;
import com.dralanor.scratch.core.mapper.JsonMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PriceStatsMapper extends JsonMapper {

    public static PriceStats deserialize(JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        MutablePriceStats priceStatsAggregation = new MutablePriceStats();
        priceStatsAggregation.setCount(jsonObject.getInt("count"));
        priceStatsAggregation.setMin(jsonObject.getInt("min"));
        priceStatsAggregation.setMax(jsonObject.getInt("max"));
        priceStatsAggregation.setSelectedMin(jsonObject.getInt("selected_min"));
        priceStatsAggregation.setSelectedMax(jsonObject.getInt("selected_max"));
        return priceStatsAggregation;
    }

    /**
     * The target is checked before the model, so a null target fails even when the model is null.
     * Values are written into s, and s itself is returned.
     */
    public static JsonObject serialize(PriceStats priceStatsAggregation, MutableJsonObject s) {
        Preconditions.checkNotNull(s);
        if (priceStatsAggregation == null) {
            return null;
        }
        s.put("count", priceStatsAggregation.getCount());
        s.put("min", priceStatsAggregation.getMin());
        s.put("max", priceStatsAggregation.getMax());
        s.put("selected_min", priceStatsAggregation.getSelectedMin());
        s.put("selected_max", priceStatsAggregation.getSelectedMax());
        return s;
    }

    /**
     * Keeps array order and indexes, a null element becomes a null entry, and the returned list
     * cannot be modified.
     */
    public static List<PriceStats> deserializeList(JsonArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        List<PriceStats> list = new ArrayList<>();
        for(int i = 0; i < jsonArray.size(); i++) {
            list.add(deserialize(jsonArray.get(i)));
        }
        return Collections.unmodifiableList(list);
    }

    public static JsonObject toDictionary(PriceStats model) {
        // Each call serializes into a new object from the configured JSON factory.
        return PriceStatsMapper.serialize(model, ScratchConfiguration.getJsonFactory().newObject());
    }

    /**
     * toDictionary returns null for a null model, so here a null model throws NullPointerException
     * on toString.
     */
    public String toJson(PriceStats model) {
        return toDictionary(model).toString();
    }

    public PriceStats parse(JsonDocument d) {
        return deserialize(d.getRoot());
    }

    @Override
    public Object parseObject(JsonDocument dictionary) {
        return parse(dictionary);
    }

    /**
     * The cast throws ClassCastException for any object that is not a PriceStats.
     */
    @Override
    public String stringify(Object object) {
        return toJson((PriceStats)object);
    }
}
