/*
 * A base for retry policies that are also their own error listener. onErrors hands each error list
 * to the ListenerSet, whose notifier passes that same list to a listener's onErrors.
 */
package com.dralanor.scratch.core.operation.retry;

import com.dralanor.scratch.core.operation.OperationError;
import com.dralanor.scratch.core.reactive.ListenerSet;

import java.util.List;

public abstract class ErrorNotifier implements RetryPolicy, RetryPolicy.ErrorListener {
    private final ListenerSet<ErrorListener> listeners = new ListenerSet<>();

    @Override
    public void onErrors(final List<OperationError> errors) {
        listeners.dispatch(new ListenerSet.Notifier<ErrorListener>() {
            @Override
            public void notifyListener(ErrorListener listener) {
                listener.onErrors(errors);
            }
        });
    }
}
