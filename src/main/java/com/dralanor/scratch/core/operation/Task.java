package com.dralanor.scratch.core.operation;

import com.dralanor.scratch.core.reactive.Observable;

/**
 * A unit of work that a dispatcher runs, and whose result is published once on its observable.
 */
public interface Task<T> extends Runnable {
    enum Priority { LOW, NORMAL, HIGH }

    /**
     * Called by the dispatcher the task was given to.
     */
    @Override
    void run();

    void start();

    void cancel();

    Observable<EventData<T>> getObservable();

    default void execute() { start(); }

    default Observable<EventData<T>> toObservable() { return getObservable(); }

    default Observable<EventData<T>> observeResult() { return getObservable(); }

    default Observable<EventData<T>> getResultObservable() { return getObservable(); }

    default Observable<EventData<T>> observable() { return getObservable(); }

    default Observable<EventData<T>> j() { return getObservable(); }

    default void f_() { start(); }

    default void a() { cancel(); }
}
