package com.zalnotro.model;

import java.io.Serializable;

/**
 * A product sort: its name (the key of the string sort_<key>) and the API sort parameter.
 */
public class SortOption implements Serializable {
    private final String name;
    private final String sortParam;

    public SortOption(String name, String sortParam) {
        this.name = name;
        this.sortParam = sortParam;
    }

    public String key() { return name; }
    public String field() { return sortParam; }
}
