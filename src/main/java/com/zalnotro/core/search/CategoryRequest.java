/*
 * Fetches a registry's items from StoreApi one page at a time and republishes each page to
 * subscribers of getResults. Callers check hasNext and then call load. Each load requests the next
 * page, and its callback updates the loaded count and the empty-page flag that hasNext reads.
 */
package com.zalnotro.core.search;

import com.dralanor.scratch.core.operation.EventData;
import com.dralanor.scratch.core.operation.Task;
import com.dralanor.scratch.core.paging.PagedResult;
import com.dralanor.scratch.core.reactive.BehaviorObservable;
import com.dralanor.scratch.core.reactive.Observable;
import com.dralanor.scratch.data.json.api.ResourceDocument;
import com.zalnotro.model.AvailabilityWindow;
import com.zalnotro.model.RegistryItem;
import com.zalnotro.service.StoreApi;

import java.util.List;

/**
 * Loads a registry's items page by page (pages numbered from 1). There is a next page while fewer
 * items than the registry's total have arrived and the last page was not empty.
 */
public class CategoryRequest {
    /**
     * Items requested per page; for a registry total of 120, successive loads fetch 50, 50 and 20.
     */
    static final int PAGE_SIZE = 50;

    private final StoreApi api;
    private final AvailabilityWindow registry;
    private final BehaviorObservable<PagedResult<RegistryItem>> results = new BehaviorObservable<>(false);
    private int nextPage = 1;
    private int loaded;
    private boolean lastPageEmpty;

    public CategoryRequest(StoreApi api, AvailabilityWindow registry) {
        this.api = api;
        this.registry = registry;
    }

    public Observable<PagedResult<RegistryItem>> getResults() {
        return results;
    }

    public boolean hasNext() {
        // Example: with a total of 120, after three full loads loaded is 120 and hasNext turns
        // false. An empty page also ends paging even if the total is larger.
        return !lastPageEmpty && loaded < registry.getTotalRegistryItems();
    }

    public void load() {
        // nextPage advances when the request is made, not when it succeeds, so after a failed page
        // the next load asks for the page after it.
        Task<ResourceDocument<RegistryItem>> task = api.fetchRegistryItemsPage(registry.getId(), PAGE_SIZE, nextPage++);
        task.getObservable().sequential().subscribe(new Observable.Emitter<EventData<ResourceDocument<RegistryItem>>>() {
            @Override
            public void emit(Observable.Subscription subscription, EventData<ResourceDocument<RegistryItem>> event) {
                // A failed event, or one without a document, leaves loaded and lastPageEmpty
                // unchanged and emits an empty page whose hasMore is false.
                if (event.isSuccess() && event.getData() != null) {
                    List<RegistryItem> items = event.getData().getDataValues();
                    loaded += items.size();
                    lastPageEmpty = items.isEmpty();
                    results.emit(new SearchPage<>(items, true));
                } else {
                    results.emit(new SearchPage<RegistryItem>(null, false));
                }
            }
        });
        task.start();
    }
}
