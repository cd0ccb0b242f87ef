package com.dralanor.scratch.core.operation;

import java.util.List;

public class SimpleEventData<T> extends EventData<T> {
    public SimpleEventData() {
        super(null, null);
    }

    /**
     * Takes Object rather than T so that a null argument selects the errors constructor, which
     * builds the same empty event, instead of being ambiguous.
     */
    @SuppressWarnings("unchecked")
    public SimpleEventData(Object value) {
        super((T) value, null);
    }

    public SimpleEventData(List<OperationError> errors) {
        super(null, errors);
    }
}
