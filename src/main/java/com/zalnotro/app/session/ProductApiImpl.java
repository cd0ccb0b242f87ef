/*
 * Implements product loading and search query building over StoreApi and ReviewRepository. Each
 * loader makes a fresh observable and subscribes to a task or to combined observables. It then
 * starts the task and returns the observable at once, mapping every event into a product, a
 * ProductResponse or a ProductView. buildFilterQuery turns selected aggregations and price bounds
 * into a query string through the private helpers. The constructor fixes the sort options, which
 * are shared through one list.
 */
package com.zalnotro.app.session;

import com.dralanor.scratch.core.Joiner;
import com.dralanor.scratch.data.json.api.ResourceDocument;
import com.dralanor.scratch.core.operation.EventData;
import com.dralanor.scratch.core.operation.Task;
import com.dralanor.scratch.core.reactive.BehaviorObservable;
import com.dralanor.scratch.core.reactive.Observable;
import com.dralanor.scratch.core.reactive.ObservableArray;
import com.zalnotro.core.controller.ProductApi;
import com.zalnotro.core.controller.ReviewRepository;
import com.zalnotro.core.search.ProductSearchRequest;
import com.zalnotro.model.Aggregation;
import com.zalnotro.model.PriceStats;
import com.zalnotro.model.Product;
import com.zalnotro.model.ResourceDetails;
import com.zalnotro.model.ReviewSentiment;
import com.zalnotro.model.SortOption;
import com.zalnotro.result.ProductView;
import com.zalnotro.result.ProductViewData;
import com.zalnotro.service.StoreApi;

import java.util.ArrayList;
import java.util.List;

public class ProductApiImpl implements ProductApi {

    /**
     * Public and mutable; getSortOptions hands out this same list, so a change made through either
     * is seen by every caller.
     */
    public final List<SortOption> sortOptions = new ArrayList<SortOption>();
    private final StoreApi client;
    private final ReviewRepository reviewRepository;

    public ProductApiImpl(StoreApi api, ReviewRepository reviewRepository) {
        client = api;
        this.reviewRepository = reviewRepository;
        // The four options are added in a fixed order. The second value is the sort text passed
        // on: it is empty for best match, and the two price entries differ only by a leading
        // minus.
        sortOptions.add(new SortOption("best_match", ""));
        sortOptions.add(new SortOption("best_selling", "-sales"));
        sortOptions.add(new SortOption("price_ascending", "price"));
        sortOptions.add(new SortOption("price_descending", "-price"));
    }

    /**
     * Example: limit 50 with type "gte" gives "filter[price_range][gte]=50"; zero or a negative
     * limit gives an empty string, so an unset bound adds no filter text.
     */
    private String priceRangeFilter(int limit, String type) {
        if (limit > 0) {
            return String.format("filter[price_range][%1$s]=%2$d", type, limit);
        }
        return "";
    }

    /**
     * Collects the ids of selected aggregations, with every match of the formatter regex deleted
     * from each id; a null list or a list with nothing selected gives an empty string.
     */
    private String filterParam(String field, List<Aggregation> candidates, String formatter) {
        // Some aggregations contain values that need processed or removed
        if (candidates == null) {
            return "";
        }

        List<String> filters = new ArrayList<>();
        for (Aggregation param : candidates) {
            if (param.getSelected()) {
                // The formatter is a regular expression, so "\\+" turns a selected rating id "4+"
                // into "4", while an empty pattern leaves the id unchanged.
                String value = param.getId().replaceAll(formatter, "");
                filters.add(value);
            }
        }
        // Build the parameter
        if (filters.isEmpty()) {
            return "";
        } else {
            // Example: selected brand ids "a" and "b" give "filter[brand]=a,b".
            return String.format("filter[%1$s]=%2$s", field, Joiner.on(",").join(filters));
        }
    }

    /**
     * A null stats object adds no pieces; otherwise exactly two are added, min then max, and
     * either may be an empty string.
     */
    private void addPriceFilters(PriceStats stats, List<String> output) {
        if (stats == null) {
            return;
        }
        output.add(priceRangeFilter(stats.getSelectedMin(), "gte"));
        output.add(priceRangeFilter(stats.getSelectedMax(), "lte"));
    }

    @Override
    public Observable<ProductView> loadProductPage(String productId) {
        // Receives one emission per combined event, either a built view or null.
        final BehaviorObservable<ProductView> output = new BehaviorObservable<>(true);
        Observable<Product> productObserv = fetchProduct(productId);
        Observable<List<ResourceDetails>> review1 = reviewRepository.getReviews(productId, ReviewSentiment.positive);
        Observable<List<ResourceDetails>> review2 = reviewRepository.getReviews(productId, ReviewSentiment.critical);
        // Each indexer remembers the slot of the observable it was added for and reads that
        // observable's value back out of the combined array.
        ObservableArray.ArrayCombiner combiner = new ObservableArray.ArrayCombiner();
        final ObservableArray.ArrayIndexer productSlot = combiner.add(productObserv);
        final ObservableArray.ArrayIndexer positiveSlot = combiner.add(review1);
        final ObservableArray.ArrayIndexer criticalSlot = combiner.add(review2);
        combiner.build().subscribe(new Observable.Emitter<Object[]>() {
            @Override
            public void emit(Observable.Subscription subscription, Object[] event) {
                // The casts rely on the slot order set above: product, then positive reviews, then
                // critical reviews.
                ProductView result = ProductViewData.builder()
                    .withProduct((Product) productSlot.get(event))
                    .withPositiveReviews((List<ResourceDetails>) positiveSlot.get(event))
                    .withCriticalReviews((List<ResourceDetails>) criticalSlot.get(event))
                    .build();
                // An invalid view is emitted as null, so subscribers must handle a null value.
                if (result.isValid()) {
                    output.emit(result);
                } else {
                    output.emit(null);
                }
            }
        });
        return output;
    }

    @Override
    public ProductSearchRequest createProductRequest(String productId, String productName, SortOption sortOption, String price) {
        // Only builds the request object; no call reaches the client here.
        return new ProductSearchRequest(client, productId, productName, sortOption, price);
    }

    @Override
    public String buildFilterQuery(List<Aggregation> genders, List<Aggregation> brands, PriceStats priceRange, List<Aggregation> ratings) {
        // The pieces come in a fixed order: gender, brand, rating, then the lower and upper price
        // bounds. Each helper returns an empty string rather than null when it has nothing to add.
        List<String> pieces = new ArrayList<>();
        pieces.add(filterParam("gender", genders, ""));
        pieces.add(filterParam("brand", brands, ""));
        // Rating ids are the only ones stripped, and only of plus signs.
        pieces.add(filterParam("rating", ratings, "\\+"));
        addPriceFilters(priceRange, pieces);
        return Joiner.on("&").skipNulls().join(pieces);
    }

    @Override
    public List<SortOption> getSortOptions() {
        return sortOptions;
    }

    @Override
    public Observable<BaseProductResponse> loadProductSummary(String productId) {
        final BehaviorObservable<BaseProductResponse> output = new BehaviorObservable<>(true);
        String filter = "";
        String sort = "";
        // Searches with the product id, the numbers 1 and 1, and empty sort and filter texts.
        final Task<ResourceDocument<Product>> request = client.searchProducts(productId, 1, 1, sort, filter);
        request.getObservable().sequential().subscribe(new Observable.Emitter<EventData<ResourceDocument<Product>>>() {
            @Override
            public void emit(Observable.Subscription subscription, EventData<ResourceDocument<Product>> value) {
                ProductResponse.Builder builder = ProductResponse.builder();
                // There are three outcomes. A success with at least one result sets the first
                // product. Failing that, an event with errors sets the first error's code.
                // Anything else sets neither, leaving a null product and error code 0.
                if (value.isSuccess() && value.getData().getDataValues().size() > 0) {
                    builder.setProduct(value.getData().getDataValues().get(0));
                } else if (value.hasErrors()) {
                    builder.setErrorCode(value.getErrors().get(0).getCode());
                }
                BaseProductResponse result = builder.build();
                output.emit(result);
            }
        });
        // Started after subscribing, so the emitter is attached before the task's events.
        request.start();
        return output;
    }

    @Override
    public Observable<BaseProductResponse> getProductById(String pid) {
        final BehaviorObservable<BaseProductResponse> result = new BehaviorObservable<>(true);
        // Looks the id up through fetchProductByUpc, not through fetchProduct.
        Task<Product> task = client.fetchProductByUpc(pid);
        task.getObservable().sequential().subscribe(new Observable.Emitter<EventData<Product>>() {
            @Override
            public void emit(Observable.Subscription subscription, EventData<Product> value) {
                // The product is taken from the event whatever its outcome, and the first error's
                // code is added when there are errors, so a response can carry both.
                ProductResponse.Builder builder = ProductResponse.builder().setProduct(value.getData());
                if (value.hasErrors()) {
                    builder.setErrorCode(value.getErrors().get(0).getCode());
                }
                result.emit(builder.build());
            }
        });
        task.start();
        return result;
    }

    /**
     * Emits the fetched product on success and null otherwise, once per task event;
     * loadProductPage combines it with the two review lists.
     */
    public Observable<Product> fetchProduct(final String id) {
        final BehaviorObservable<Product> result = new BehaviorObservable<>(true);
        Task<Product> task = client.fetchProduct(id);
        task.getObservable().sequential().subscribe(new Observable.Emitter<EventData<Product>>() {
            @Override
            public void emit(Observable.Subscription subscription, EventData<Product> value) {

                result.emit(value.isSuccess() ? value.getData() : null);
            }
        });
        task.start();
        return result;
    }
}
