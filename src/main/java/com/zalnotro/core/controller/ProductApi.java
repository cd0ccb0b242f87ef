/*
 * Product operations. Reads return observables, while the search request and filter query are
 * built synchronously; ProductApiImpl implements them over StoreApi.
 */
package com.zalnotro.core.controller;

import com.dralanor.scratch.core.reactive.Observable;
import com.zalnotro.app.session.BaseProductResponse;
import com.zalnotro.core.search.ProductSearchRequest;
import com.zalnotro.model.Aggregation;
import com.zalnotro.model.PriceStats;
import com.zalnotro.model.SortOption;
import com.zalnotro.result.ProductView;

import java.util.List;

public interface ProductApi {
    Observable<ProductView> loadProductPage(String productId);

    ProductSearchRequest createProductRequest(String productId, String productName, SortOption sortOption, String price);

    /**
     * ProductApiImpl reads the lists by position as gender, brand and rating aggregations, and
     * takes the price bounds from the stats.
     */
    String buildFilterQuery(List<Aggregation> filter, List<Aggregation> selected, PriceStats stats, List<Aggregation> displayed);

    List<SortOption> getSortOptions();

    Observable<BaseProductResponse> loadProductSummary(String productId);

    Observable<BaseProductResponse> getProductById(String productId);
}
