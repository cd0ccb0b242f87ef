package com.zalnotro.core.search;

import com.dralanor.scratch.core.paging.PagedResult;

import java.util.Collections;
import java.util.List;

/**
 * One page of a paged request. hasMore is false for a failed page, which carries no items.
 */
class SearchPage<T> implements PagedResult<T> {
    private final List<T> items;
    private final boolean success;

    SearchPage(List<T> items, boolean success) {
        this.items = items == null ? Collections.<T>emptyList() : items;
        this.success = success;
    }

    @Override
    public List<T> getItems() {
        return items;
    }

    @Override
    public boolean hasMore() {
        return success;
    }
}
