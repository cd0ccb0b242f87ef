package com.dralanor.scratch.core.operation;

import com.dralanor.scratch.core.reactive.Observable;

/**
 * Publishes the result of a unit of work to its observers.
 */
public interface Publisher<T> {
    void start();

    void complete();

    Observable<EventData<T>> getObservers();
}
