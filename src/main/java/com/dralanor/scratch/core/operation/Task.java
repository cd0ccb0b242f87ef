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

}
