/*
 * Wraps the StoreApi category fetches in observables. Both public methods create a new observable
 * and subscribe an emitter that passes each task event on unchanged. They then start the task and
 * return the observable. Subcategories go through the private helper, which takes the same steps
 * for a given parent id.
 */
package com.zalnotro.app.session;

import com.dralanor.scratch.core.operation.EventData;
import com.dralanor.scratch.core.operation.Task;
import com.dralanor.scratch.core.reactive.BehaviorObservable;
import com.dralanor.scratch.core.reactive.Observable;
import com.zalnotro.core.controller.ProductRepository;
import com.zalnotro.model.Category;
import com.zalnotro.service.StoreApi;

import java.util.List;

public class ProductRepositoryImpl implements ProductRepository {

    private final StoreApi service;

    public ProductRepositoryImpl(StoreApi api) {
        this.service = api;
    }

    /**
     * Forwards each event of the subcategories task to the sink, in order.
     */
    private void forwardSubcategories(final String parentId, final BehaviorObservable<EventData<List<Category>>> sink) {
        final Task<List<Category>> task = service.fetchSubcategories(parentId);
        task.getObservable().sequential().subscribe(new Observable.Emitter<EventData<List<Category>>>() {
            @Override
            public void emit(Observable.Subscription subscription, EventData<List<Category>> event) {
                sink.emit(event);
            }
        });
        task.start();
    }

    @Override
    public Observable<EventData<List<Category>>> fetchCategories() {
        // Events, failed ones included, are forwarded as they are, so subscribers read success and
        // errors from the EventData themselves.
        BehaviorObservable<EventData<List<Category>>> output = new BehaviorObservable<>(true);
        Task<List<Category>> task = service.fetchCategories();
        task.getObservable().sequential().subscribe(new Observable.Emitter<EventData<List<Category>>>() {
            @Override
            public void emit(Observable.Subscription subscription, EventData<List<Category>> value) {
                output.emit(value);
            }
        });
        // Started only after the emitter is attached.
        task.start();
        return output;
    }

    @Override
    public Observable<EventData<List<Category>>> fetchSubcategories(String parentId) {
        BehaviorObservable<EventData<List<Category>>> output = new BehaviorObservable<>(true);
        // The helper has already started the fetch when this returns.
        forwardSubcategories(parentId, output);
        return output;
    }
}
