package com.dralanor.scratch.core.operation;

import java.util.List;

/**
 * One step of a {@link SequentialOperation}: it gets the previous step's event and reports its own
 * through the callback.
 */
public interface BlockFunction<I, O> {
    void run(EventData<I> event, Callback<O> callback);

    default void cancel() {
    }

    interface Callback<T> {
        void onError(OperationError error);

        void onErrors(List<OperationError> errors);

        void onResult(EventData<T> event);

        void onValue(T value);
    }
}
