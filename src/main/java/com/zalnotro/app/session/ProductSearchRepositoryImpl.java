/*
 * Fetches reviews for a product id and sentiment through a StoreApi task and relays the result on
 * an observable made for that call. On success the first review is rebuilt, marked most helpful
 * and written back into the list before the list is emitted, and on failure null is emitted
 * instead. The task is started before the observable is returned.
 */
package com.zalnotro.app.session;

import com.dralanor.scratch.core.operation.EventData;
import com.dralanor.scratch.core.operation.Task;
import com.dralanor.scratch.core.reactive.BehaviorObservable;
import com.dralanor.scratch.core.reactive.Observable;
import com.zalnotro.core.controller.ReviewRepository;
import com.zalnotro.model.Review;
import com.zalnotro.model.ResourceDetails;
import com.zalnotro.model.ReviewSentiment;
import com.zalnotro.service.StoreApi;

import java.util.List;

public class ProductSearchRepositoryImpl implements ReviewRepository {
    private final StoreApi searchProducts;

    public ProductSearchRepositoryImpl(StoreApi searchProducts) {
        this.searchProducts = searchProducts;
    }

    @Override
    public Observable<List<ResourceDetails>> getReviews(String id, ReviewSentiment sentiment) {
        // A fresh observable per call, so separate requests never share results.
        final BehaviorObservable<List<ResourceDetails>> observable = new BehaviorObservable<>(true);

        Task<List<ResourceDetails>> task = searchProducts.fetchProductReviews(id, sentiment.getValue());
        task.getObservable().sequential().subscribe(new Observable.Emitter<EventData<List<ResourceDetails>>>() {
            @Override
            public void emit(Observable.Subscription subscription, EventData<List<ResourceDetails>> event) {
                if (event.isSuccess()) {
                    List<ResourceDetails> data = event.getData();
                    // An empty list is emitted unchanged. Otherwise only index 0 is replaced, so
                    // [a, b] becomes [a', b] with a' marked most helpful. data.set changes the
                    // list returned by getData in place, which is why the getData call below
                    // carries the change.
                    if (!data.isEmpty()) {
                        Review review = Review.builderFrom(data.get(0)).build();
                        review.setMostHelpful(true);
                        data.set(0, review);
                    }
                    observable.emit(event.getData());
                } else {
                    // Subscribers must read null as a failed fetch.
                    observable.emit(null);
                }
            }
        });
        task.start();
        return observable;
    }
}
