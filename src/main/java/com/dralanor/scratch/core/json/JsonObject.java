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
    Boolean f(String key);

    /** A date written as yyyy-MM-dd. */
    Date g(String key);

    default String a(String key) { return getString(key); }

    default String b(String key) { return getString(key); }

    default int c(String key) { return getInt(key); }

    default boolean e(String key) { return getBoolean(key); }

    default JsonObject h(String key) { return getObject(key); }

    default JsonArray j(String key) { return getArray(key); }
}
