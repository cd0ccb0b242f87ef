package com.dralanor.scratch.core.json;

import java.util.Date;

/**
 * Read access to a JSON object by key. An absent or null value reads as null, 0 or false.
 */
public interface JsonObject {
    String getString(String key);

    int getInt(String key);

    Integer getInteger(String key);

    double getDouble(String key);

    boolean getBoolean(String key);

    JsonObject getObject(String key);

    JsonArray getArray(String key);

    /** A boolean that stays null when the value is absent. */
    Boolean getOptionalBoolean(String key);

    /** A date written as yyyy-MM-dd. */
    Date getDate(String key);

}
