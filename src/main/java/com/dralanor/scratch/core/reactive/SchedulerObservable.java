package com.dralanor.scratch.core.reactive;

import com.dralanor.scratch.core.operation.Dispatcher;
import com.dralanor.scratch.core.operation.ImmediateDispatcher;

/**
 * {@link Observable} avec la définition d'un {@link Dispatcher}
 *
 * @param <T> Type de donnée dans la stream
 */
public abstract class SchedulerObservable<T> extends Observable<T> {
    /**
     * Le {@link Dispatcher} utilisé par défaut pour notifier les {@link Emitter}
     */
    protected final Dispatcher scheduler;

    /**
     * @param scheduler Le {@link Dispatcher} utilisé dans la stream, {@code null} pour utiliser {@link ImmediateDispatcher}
     */
    public SchedulerObservable(Dispatcher scheduler) {
        // Never null after construction, so subclasses can dispatch without checking.
        this.scheduler = scheduler == null ? ImmediateDispatcher.getInstance() : scheduler;
    }
}
