/*
 * Expands text by plain string replacement of each {name} with the values collected by Builder.
 * build copies the builder's map, so later puts leave built resolvers unchanged.
 */
package com.dralanor.inject.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Replaces each {@code {name}} in a string by the value bound to the name.
 */
public final class PlaceholderResolver {
    private final Map<String, String> values;

    private PlaceholderResolver(Map<String, String> values) {
        this.values = values;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Replaces name by name in HashMap order. Unknown placeholders stay as they are: "{host}/x"
     * with host=a gives "a/x", and "{port}" stays "{port}".
     */
    public String expand(String text) {
        for (Map.Entry<String, String> entry : values.entrySet()) {
            text = text.replace("{" + entry.getKey() + "}", entry.getValue());
        }
        return text;
    }

    public static final class Builder {
        private final Map<String, String> values = new HashMap<>();

        public Builder put(String name, String value) {
            values.put(name, value);
            return this;
        }

        public PlaceholderResolver build() {
            return new PlaceholderResolver(new HashMap<>(values));
        }
    }
}
