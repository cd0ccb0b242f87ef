package com.dralanor.scratch.core.paging;

import java.util.List;

public interface PagedResult<T> {
    List<? extends T> getItems();
    /**
     * False for a page that could not be loaded, which carries no items; whether a further page
     * exists is the request's hasNext.
     */
    boolean hasMore();
}
