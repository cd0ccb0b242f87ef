/*
 * A retry operation that gives up. run does nothing, so the subscriptions are never cleared, and
 * retry throws, so the inherited completion notice is never sent through retry.
 */
package com.dralanor.scratch.core.operation.retry;

import com.dralanor.scratch.core.operation.OperationError;

import java.util.List;

public class NoRetryOperation extends RetryPolicy.RetryOperation {
    public NoRetryOperation(RetryContext context, List<OperationError> errors, RetryPolicy.ErrorListener callback) {
        super(context, errors, callback);
    }

    @Override
    public void run() {
    }

    @Override
    public void retry() {
        throw new RuntimeException("Should not retry since all errors should be dispatched as is.");
    }
}
