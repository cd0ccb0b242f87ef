// Stand-in for the expandable recycler view library's ExpandableGroup (a titled group of items).
package com.e.a.b;

import java.util.List;

public class a_2<T> {
    private final String name;
    private final List<T> items;

    public a_2(String name, List<T> items) {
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
