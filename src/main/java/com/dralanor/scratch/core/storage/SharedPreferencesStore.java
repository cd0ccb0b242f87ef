/*
 * Stores values by key in one Android SharedPreferences file. Single get, put and remove work on
 * strings, getAll copies every entry into a new map, and setAll writes a whole map through one
 * editor. Every write uses apply, so the in-memory values change at once while the disk write may
 * still be pending.
 */
package com.dralanor.scratch.core.storage;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * KeyValueStore over one SharedPreferences file. Integers are kept as ints, any other value as its
 * string.
 */
public class SharedPreferencesStore implements KeyValueStore {
    private final SharedPreferences preferences;

    public SharedPreferencesStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public String get(String key) {
        return preferences.getString(key, null);
    }

    @Override
    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    @Override
    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    @Override
    public Map<String, Object> getAll() {
        return new HashMap<String, Object>(preferences.getAll());
    }

    @Override
    public void setAll(Map<String, Object> values) {
        // A single editor collects every entry, so one apply writes the whole map together.
        SharedPreferences.Editor editor = preferences.edit();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            if (value == null) {
                editor.remove(entry.getKey());
            } else if (value instanceof Integer) {
                editor.putInt(entry.getKey(), (Integer) value);
            } else {
                editor.putString(entry.getKey(), value.toString());
            }
        }
        editor.apply();
    }
}
