/*
 * Defines how a retry attempt is built from a context and its errors, plus the base RetryOperation
 * that those attempts extend. A RetryOperation keeps its own copy of the errors and reports them
 * to an ErrorListener at most once, when notifyCompleted first runs. The default retry does only
 * that, and run clears the subscriptions it holds.
 */
package com.dralanor.scratch.core.operation.retry;

import com.dralanor.scratch.core.operation.OperationError;
import com.dralanor.scratch.core.reactive.Action;
import com.dralanor.scratch.core.reactive.CompositeSubscription;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public interface RetryPolicy {
    @SuppressWarnings("UnusedParameters")
    RetryOperation createRetry(RetryContext context, List<OperationError> errors);

    abstract class RetryOperation implements Action {
        protected final CompositeSubscription subscriptions = new CompositeSubscription();
        protected final RetryContext context;
        private AtomicBoolean cancelled = new AtomicBoolean();
        private AtomicBoolean completed = new AtomicBoolean();
        private final List<OperationError> errors;
        private final ErrorListener callback;

        protected RetryListener listener;
        private boolean retried = false;

        public RetryOperation(RetryContext context, List<OperationError> initialErrors, ErrorListener callback) {
            this.context = context;
            this.callback = callback;
            this.errors = copyErrors(initialErrors);
        }

        /**
         * Copying keeps later changes to the caller's list out of this operation. A null list
         * becomes an empty one, so getErrors here returns a list rather than null.
         */
        protected List<OperationError> copyErrors(List<OperationError> initialErrors) {
            if (initialErrors != null) {
                return new ArrayList<>(initialErrors);
            } else {
                return new ArrayList<>();
            }
        }

        @Override
        public void run() {
            subscriptions.clear();
        }

        public void setListener(RetryListener listener) {
            this.listener = listener;
        }

        public void retry() {
            notifyCompleted();
        }

        public List<OperationError> getErrors() {
            return errors;
        }

        protected void notifyCompleted() {
            // The compare-and-set lets only the first call notify, even across threads. With a
            // null callback the flag is still set, but nothing is sent.
            if (completed.compareAndSet(false, true) && callback != null) {
                callback.onErrors(getErrors());
            }
        }

        @SuppressWarnings("UnusedDeclaration")
        public boolean isRetried() {
            return retried;
        }
    }

    interface RetryListener {
    }

    interface ErrorListener {
        void onErrors(List<OperationError> errors);
    }
}
