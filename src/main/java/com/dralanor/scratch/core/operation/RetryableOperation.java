package com.dralanor.scratch.core.operation;

import com.dralanor.scratch.core.operation.retry.RetryContext;
import com.dralanor.scratch.core.operation.retry.RetryPolicy;
import com.dralanor.scratch.core.reactive.Observable;

/**
 * Runs a task made by its factory and publishes that task's result. When the task fails, the retry
 * policy is asked; a retried failure runs a newly made task.
 */
public class RetryableOperation<T> extends Operation<T> implements RetryContext {
    public interface Factory<T> {
        Task<T> create();
    }

    private final Factory<T> factory;
    private final RetryPolicy policy;

    public RetryableOperation(Factory<T> factory, RetryPolicy policy) {
        super(null, null);
        this.factory = factory;
        this.policy = policy;
    }

    @Override
    protected void onResume() {
        Task<T> task = factory.create();
        task.getObservable().subscribe(new Observable.Emitter<EventData<T>>() {
            @Override
            public void emit(Observable.Subscription subscription, EventData<T> event) {
                if (event.hasErrors() && policy != null && policy.createRetry(RetryableOperation.this, event.getErrors()).isRetried()) {
                    onResume();
                } else {
                    setResult(event);
                }
            }
        });
        task.start();
    }
}
