package com.dralanor.scratch.core.operation;

import com.dralanor.scratch.core.reactive.Observable;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A task that runs its work on an operation dispatcher and publishes exactly one result, a value, errors
 * or a completion, through the result dispatcher.
 */
public abstract class Operation<T> implements Task<T> {
    private final ResultDispatcher resultDispatcher;
    private final OperationDispatcher operationDispatcher;
    private final AtomicBoolean finished = new AtomicBoolean();
    private ResultPublisher<T> publisher;

    public Operation(ResultDispatcher resultDispatcher, OperationDispatcher operationDispatcher) {
        this.resultDispatcher = ImmediateDispatcher.orDefault(resultDispatcher);
        this.operationDispatcher = ImmediateDispatcher.orDefault(operationDispatcher);
    }

    // Made on first use: tasks that only run never need one.
    private synchronized ResultPublisher<T> publisher() {
        if (publisher == null) {
            publisher = new ResultPublisher<>();
        }
        return publisher;
    }

    @Override
    public void start() {
        operationDispatcher.dispatch(this);
    }

    @Override
    public void run() {
        if (!isFinished()) {
            onResume();
        }
    }

    /**
     * The work of the operation, run on the operation dispatcher; it ends by setting a result.
     */
    protected void onResume() {
    }

    public boolean isFinished() {
        return finished.get();
    }

    protected void setResult(final EventData<T> result) {
        if (finished.compareAndSet(false, true)) {
            resultDispatcher.dispatch(new PrioritizedTask(Priority.NORMAL) {
                @Override
                public void run() {
                    publisher().publishResult(result);
                }
            });
        }
    }

    public void setValue(T value) {
        setResult(new SimpleEventData<T>((Object) value));
    }

    public void setError(OperationError error) {
        setResult(new SimpleEventData<T>(Collections.singletonList(error)));
    }

    /**
     * Ends the operation without a result; observers get a completed event.
     */
    public void complete() {
        if (finished.compareAndSet(false, true)) {
            resultDispatcher.dispatch(new PrioritizedTask(Priority.NORMAL) {
                @Override
                public void run() {
                    publisher().complete();
                }
            });
        }
    }

    @Override
    public void cancel() {
        complete();
    }

    @Override
    public Observable<EventData<T>> getObservable() {
        return publisher().getObservers();
    }

    public Observable<EventData<T>> getObservers() {
        return getObservable();
    }

}
