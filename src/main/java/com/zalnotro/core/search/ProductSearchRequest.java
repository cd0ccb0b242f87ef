/*
 * Runs a product search page by page, either as a text search through searchProducts or within one
 * category through fetchCategoryProducts, and emits each page on getResults. Only one load is in
 * flight at a time: load sets loading, and the task's callback clears it. On success the callback
 * advances the page, adds to the loaded count, and reads the meta into the record count and filter
 * aggregations that the getters return. cancel cancels the current task and turns later loads and
 * callbacks into no-ops.
 */
package com.zalnotro.core.search;

import com.dralanor.scratch.core.json.JsonObject;
import com.dralanor.scratch.core.operation.EventData;
import com.dralanor.scratch.core.operation.Task;
import com.dralanor.scratch.core.paging.PagedResult;
import com.dralanor.scratch.core.reactive.BehaviorObservable;
import com.dralanor.scratch.core.reactive.Observable;
import com.dralanor.scratch.data.json.api.ResourceDocument;
import com.zalnotro.model.Aggregation;
import com.zalnotro.model.AggregationConverter;
import com.zalnotro.model.PriceStats;
import com.zalnotro.model.PriceStatsMapper;
import com.zalnotro.model.Product;
import com.zalnotro.model.SortOption;
import com.zalnotro.service.StoreApi;

import java.util.List;

/**
 * Paged product search, by text or within a category (pages numbered from 1). The meta of a page,
 * {"record_count":N,"aggregations":{"genders":[..],"brands":[..],"ratings":[..],"price":{..}}},
 * gives the result count and the refine filters. A cancelled request emits nothing more.
 */
public class ProductSearchRequest {
    static final int PAGE_SIZE = 20;

    private final StoreApi api;
    private final String categoryId;
    private final String query;
    private final String sort;
    private final String filters;
    private final BehaviorObservable<PagedResult<Product>> results = new BehaviorObservable<>(false);
    private Task<ResourceDocument<Product>> current;
    private boolean cancelled;
    private boolean loading;
    private int nextPage = 1;
    private int loaded;
    /**
     * Stays -1 until the first page's meta is read, so hasNext is false before any load;
     * getRecordCount reports -1 as 0.
     */
    private int recordCount = -1;
    private PriceStats priceStats;
    private List<Aggregation> genders;
    private List<Aggregation> brands;
    private List<Aggregation> ratings;

    public ProductSearchRequest(StoreApi api, String categoryId, String query, SortOption sortOption, String filters) {
        this.api = api;
        this.categoryId = categoryId;
        // Null query, sort and filters become empty strings, so the API calls never receive null
        // for these three.
        this.query = query == null ? "" : query;
        this.sort = sortOption == null ? "" : sortOption.field();
        this.filters = filters == null ? "" : filters;
    }

    public Observable<PagedResult<Product>> getResults() {
        return results;
    }

    public boolean hasNext() {
        // Example: with recordCount 45 and 20 items per page, hasNext is true after 20 and after
        // 40 items, and false after 45.
        return !loading && !cancelled && loaded < recordCount;
    }

    public void load() {
        if (loading || cancelled) {
            return;
        }
        loading = true;
        // A null categoryId selects the plain text search; any other value limits the search to
        // that category.
        final Task<ResourceDocument<Product>> task = categoryId == null
                ? api.searchProducts(query, PAGE_SIZE, nextPage, sort, filters)
                : api.fetchCategoryProducts(categoryId, query, PAGE_SIZE, nextPage, sort, filters);
        // Kept so that cancel can stop the task that is currently in flight.
        current = task;
        task.getObservable().sequential().subscribe(new Observable.Emitter<EventData<ResourceDocument<Product>>>() {
            @Override
            public void emit(Observable.Subscription subscription, EventData<ResourceDocument<Product>> event) {
                // After cancel the callback returns before touching any state, so no page is
                // emitted and loading stays set.
                if (cancelled) {
                    return;
                }
                loading = false;
                if (event.isSuccess() && event.getData() != null) {
                    List<Product> items = event.getData().getDataValues();
                    // nextPage advances only on success, so a failed page is requested again by
                    // the next load.
                    nextPage++;
                    loaded += items.size();
                    readMeta(event.getData().getMeta(), items.size());
                    results.emit(new SearchPage<>(items, true));
                } else {
                    results.emit(new SearchPage<Product>(null, false));
                }
            }
        });
        task.start();
    }

    private void readMeta(JsonObject meta, int pageItems) {
        if (meta == null) {
            // Without meta the total is inferred from the page size: a short page, say 12 of 20,
            // fixes the total at what has loaded and ends paging; a full page sets it to
            // Integer.MAX_VALUE so paging continues.
            recordCount = pageItems < PAGE_SIZE ? loaded : Integer.MAX_VALUE;
            return;
        }
        // record_count is replaced on every page, while the aggregations keep their earlier values
        // when a page's meta has no aggregations object.
        recordCount = meta.getInt("record_count");
        JsonObject aggregations = meta.getObject("aggregations");
        if (aggregations != null) {
            genders = AggregationConverter.readAggregations(aggregations.getArray("genders"));
            brands = AggregationConverter.readAggregations(aggregations.getArray("brands"));
            ratings = AggregationConverter.readAggregations(aggregations.getArray("ratings"));
            priceStats = PriceStatsMapper.deserialize(aggregations.getObject("price"));
        }
    }

    public void cancel() {
        cancelled = true;
        // current is null until the first load, so a cancel before any load only sets the flag.
        if (current != null) {
            current.cancel();
        }
    }

    public int getRecordCount() {
        return Math.max(recordCount, 0);
    }

    public PriceStats getPriceStats() {
        return priceStats;
    }

    public List<Aggregation> getGenders() {
        return genders;
    }

    public List<Aggregation> getBrands() {
        return brands;
    }

    public List<Aggregation> getRatings() {
        return ratings;
    }
}
