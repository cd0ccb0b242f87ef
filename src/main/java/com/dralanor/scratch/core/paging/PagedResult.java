package com.dralanor.scratch.core.paging;

import java.util.List;

public interface PagedResult<T> {
    List<? extends T> getItems();
    /**
     * Tells whether more pages exist beyond the items of this one.
     */
    boolean hasMore();
}
