package com.dralanor.scratch.core.operation;

import java.util.List;

public class SuccessEventData<T> extends EventData<T> {
    public SuccessEventData(T value) {
        super(value, null);
    }

    /**
     * A closing event that carries the errors of a failed run (as a raw call with an error list picks).
     */
    public SuccessEventData(List<OperationError> errors) {
        super(null, errors);
    }
}
