/*
 * A shared retry policy that never retries: each createRetry returns a NoRetryOperation whose
 * error callback is this policy, so reported errors reach the ErrorNotifier listeners.
 */
package com.dralanor.scratch.core.operation.retry;

import com.dralanor.scratch.core.operation.OperationError;

import java.util.List;

public class DefaultRetryPolicy extends ErrorNotifier implements RetryPolicy {
    private static RetryPolicy instance = new DefaultRetryPolicy();

    public static RetryPolicy getInstance() {
        return instance;
    }

    private DefaultRetryPolicy() {
    }

    @Override
    public RetryOperation createRetry(final RetryContext context, final List<OperationError> errors) {
        return new NoRetryOperation(context, errors, this);
    }
}
