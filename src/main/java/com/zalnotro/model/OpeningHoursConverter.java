/*
 * Converts opening hours to and from a flat JSON object with one string per weekday, sunday
 * through saturday, plus special. writeTo and parse use the same eight keys, and toTree writes
 * into a new object from the configured JSON factory. toJson and read wrap these for the
 * JsonConverter interface, and StoreConverter nests the same object under opening_hours.
 */
package com.zalnotro.model;

import com.dralanor.scratch.ScratchConfiguration;
import com.dralanor.scratch.core.Preconditions;
import com.dralanor.scratch.core.converter.JsonConverter;
import com.dralanor.scratch.core.json.JsonObject;
import com.dralanor.scratch.core.json.JsonReader;
import com.dralanor.scratch.core.json.JsonWriter;

public class OpeningHoursConverter extends JsonConverter<OpeningHours> {
    public static JsonObject writeTo(OpeningHours model, JsonWriter json) {
        // The writer is checked before the null-model return, so the check applies even when model
        // is null.
        Preconditions.checkNotNull(json);
        if (model == null) {
            return null;
        }
        json.put("sunday", model.getSunday());
        json.put("monday", model.getMonday());
        json.put("tuesday", model.getTuesday());
        json.put("wednesday", model.getWednesday());
        json.put("thursday", model.getThursday());
        json.put("friday", model.getFriday());
        json.put("saturday", model.getSaturday());
        json.put("special", model.getSpecial());
        return json;
    }

    public static OpeningHours parse(JsonObject jsonObject) {

        // A null object gives null hours rather than an empty OpeningHoursImpl.
        if (jsonObject == null) {
            return null;
        }
        OpeningHoursImpl result = new OpeningHoursImpl();
        result.setSunday(jsonObject.getString("sunday"));
        result.setMonday(jsonObject.getString("monday"));
        result.setTuesday(jsonObject.getString("tuesday"));
        result.setWednesday(jsonObject.getString("wednesday"));
        result.setThursday(jsonObject.getString("thursday"));
        result.setFriday(jsonObject.getString("friday"));
        result.setSaturday(jsonObject.getString("saturday"));
        result.setSpecial(jsonObject.getString("special"));
        return result;
    }

    public static JsonObject toTree(OpeningHours hours) {
        return writeTo(hours, ScratchConfiguration.getJsonFactory().newObject());
    }

    @Override
    public String toJson(OpeningHours hours) {
        // Throws NullPointerException when hours is null, because toTree returns null then.
        return toTree(hours).toString();
    }

    @Override
    public OpeningHours read(JsonReader source) {
        JsonObject root = source.getRoot();
        return parse(root);
    }
}
