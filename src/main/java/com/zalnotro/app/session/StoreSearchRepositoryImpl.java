/*
 * Serves search suggestions on one shared observable. Each requestSuggestions call cancels the
 * previous subscription and task before it subscribes to and starts a new StoreApi fetch for the
 * query. Only successful, non-null results are emitted, so failed or cancelled queries leave the
 * last suggestions in place.
 */
package com.zalnotro.app.session;

import com.dralanor.scratch.core.operation.EventData;
import com.dralanor.scratch.core.operation.Task;
import com.dralanor.scratch.core.reactive.BehaviorObservable;
import com.dralanor.scratch.core.reactive.Observable;
import com.zalnotro.core.controller.WishlistRepository;
import com.zalnotro.model.SearchSuggestionModel;
import com.zalnotro.service.StoreApi;

import java.util.List;

public class StoreSearchRepositoryImpl implements WishlistRepository {
    private final BehaviorObservable<List<SearchSuggestionModel>> results = new BehaviorObservable<>(false);
    private final StoreApi api;
    /**
     * Latest query task and its subscription; both stay null until the first request.
     */
    private Task<List<SearchSuggestionModel>> currentQuery;
    private Observable.Subscription subscription;

    public StoreSearchRepositoryImpl(StoreApi api) {
        this.api = api;
    }

    @Override
    public Observable<List<SearchSuggestionModel>> getSuggestions() {
        return results;
    }

    @Override
    public void requestSuggestions(String query) {
        // The old subscription is cancelled first so that a late result from the previous query
        // cannot overwrite the new one.
        if (subscription != null) {
            subscription.cancel();
        }
        if (currentQuery != null) {
            currentQuery.cancel();
        }
        currentQuery = api.fetchProductSuggestions(query);
        subscription = currentQuery.getObservable().sequential().subscribe(new Observable.Emitter<EventData<List<SearchSuggestionModel>>>() {
            @Override
            public void emit(Observable.Subscription subscription, EventData<List<SearchSuggestionModel>> data) {
                if (data.isSuccess() && data.getData() != null) {
                    results.emit(data.getData());
                }
            }
        });
        currentQuery.start();
    }
}
