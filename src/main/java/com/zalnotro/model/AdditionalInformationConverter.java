/*
 * Converts key and value pairs to and from JSON objects with two fields, key and value, and
 * handles lists of them as JSON arrays. toTree and readEntry are the single-object halves that
 * serializeList and readList loop over, and toJson and read wrap them for the JsonConverter
 * interface. A null list, object or model passed to the static helpers gives null back instead of
 * an empty result.
 */
package com.zalnotro.model;

import com.dralanor.scratch.ScratchConfiguration;
import com.dralanor.scratch.core.Preconditions;
import com.dralanor.scratch.core.converter.JsonConverter;
import com.dralanor.scratch.core.json.JsonArray;
import com.dralanor.scratch.core.json.JsonArrayBuilder;
import com.dralanor.scratch.core.json.JsonObject;
import com.dralanor.scratch.core.json.JsonReader;
import com.dralanor.scratch.core.json.JsonWriter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdditionalInformationConverter extends JsonConverter<AdditionalInformation> {
    public static JsonArray serializeList(List<AdditionalInformation> items) {
        // A null list gives null, while an empty list gives an empty array.
        if (items == null) {
            return null;
        }
        JsonArrayBuilder list = ScratchConfiguration.getJsonFactory().newArray();
        for (AdditionalInformation item : items) {
            list.add(toTree(item));
        }
        return list;
    }

    public static JsonObject writeEntry(AdditionalInformation model, JsonWriter json) {
        // The writer check runs before the null-model return, so it applies even when model is
        // null.
        Preconditions.checkNotNull(json);
        if (model == null) {
            return null;
        }
        json.put("key", model.getKey());
        json.put("value", model.getValue());
        return json;
    }

    public static AdditionalInformation readEntry(JsonObject jsonObject) {

        if (jsonObject == null) {
            return null;
        }
        AdditionalInformationImpl result = new AdditionalInformationImpl();
        result.setKey(jsonObject.getString("key"));
        result.setValue(jsonObject.getString("value"));
        return result;
    }

    public static List<AdditionalInformation> readList(JsonArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        List<AdditionalInformation> result = new ArrayList<AdditionalInformation>();
        // Entries keep the array's index order; the result is wrapped unmodifiable, so callers
        // cannot add or remove entries.
        for (int i = 0; i < jsonArray.size(); i++) {
            JsonObject json = jsonArray.get(i);
            AdditionalInformation value = readEntry(json);
            result.add(value);
        }
        return Collections.<AdditionalInformation>unmodifiableList(result);
    }

    public static JsonObject toTree(AdditionalInformation info) {
        return writeEntry(info, ScratchConfiguration.getJsonFactory().newObject());
    }

    @Override
    public String toJson(AdditionalInformation info) {
        // A null info makes toTree return null, so this call throws NullPointerException.
        return toTree(info).toString();
    }

    @Override
    public AdditionalInformation read(JsonReader source) {
        JsonObject root = source.getRoot();
        return readEntry(root);
    }
}
