// Stand-in for thoughtbot's expandable recycler view ExpandableGroup (a titled group of items).
package com.thoughtbot.expandablerecyclerview.models;

import java.util.List;

public class ExpandableGroup<T> {
    private final String name;
    private final List<T> items;

    public ExpandableGroup(String name, List<T> items) {
        this.name = name;
        this.items = items;
    }

    public String getName() {
        return name;
    }

    public List<T> getItems() {
        return items;
    }

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
