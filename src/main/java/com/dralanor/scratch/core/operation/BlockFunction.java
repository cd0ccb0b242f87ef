package com.dralanor.scratch.core.operation;

import java.util.ArrayList;
import java.util.List;

/**
 * One step of a {@link SequentialOperation}: it gets the previous step's event and reports its own
 * through the callback.
 */
public interface BlockFunction<I, O> {
    void run(EventData<I> event, Callback<O> callback);

    default void execute(EventData<I> event, Callback<O> callback) { run(event, callback); }

    default void cancel() {
    }

    interface Callback<T> {
        void onError(OperationError error);

        void onErrors(List<OperationError> errors);

        void onResult(EventData<T> event);

        void onValue(T value);

        default void onResult(T value) { onValue(value); }

        default void onResult(List<? extends OperationError> errors) { onErrors(new ArrayList<OperationError>(errors)); }

        default void a(T value) { onValue(value); }

        default void a(OperationError error) { onError(error); }
    }
}
