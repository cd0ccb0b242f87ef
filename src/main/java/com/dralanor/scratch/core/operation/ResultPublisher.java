/*
 * Publishes at most one outcome to its observers. The first event given to publishResult wins and
 * is emitted once, whether it is a value, an error list or a completion marker. After emitting,
 * the observable is reset and the registered subscriptions are cleared. Every later publish is
 * ignored, including a call to complete after a result has been published.
 */
package com.dralanor.scratch.core.operation;

import com.dralanor.scratch.core.reactive.Action;
import com.dralanor.scratch.core.reactive.BehaviorObservable;
import com.dralanor.scratch.core.reactive.CompositeSubscription;
import com.dralanor.scratch.core.reactive.Observable;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A publisher that publishes a unique result.
 */
public class ResultPublisher<T> implements Publisher<T> {
    protected CompositeSubscription subscriptions = new CompositeSubscription();
    private BehaviorObservable<EventData<T>> observers;
    private AtomicReference<EventData<T>> result;

    public ResultPublisher() {
        result = new AtomicReference<>();
        this.observers = new BehaviorObservable<>(true);
    }

    @Override
    public void start() {
    }

    @Override
    public void complete() {
        subscriptions.clear();
        SimpleEventData<T> completeEvent = new SimpleEventData<>();
        completeEvent.setCompleted();
        publishResult(completeEvent);
    }

    public void addSubscription(Action action) {
        subscriptions.add(action);
    }

    public void publishResult(EventData<T> result) {
        // The compare-and-set from null means that if two threads publish at once, exactly one of
        // them emits and the other's event is dropped.
        if (this.result.compareAndSet(null, result)) {
            observers.emit(result);
            observers.reset();
            subscriptions.clear();
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public void publishErrors(List<OperationError> errors) {
        publishResult(new SimpleEventData<T>(errors));
    }

    @Override
    public Observable<EventData<T>> getObservers() {
        return observers;
    }
}
