package com.dralanor.scratch.core.operation;

import java.util.Collections;
import java.util.List;

/**
 * The result of an operation or of one of its steps: a value, a list of errors, or neither. An event
 * without a value is empty; an event marked completed ended without a result.
 */
public class EventData<T> {
    private final T value;
    private final List<OperationError> errors;
    private boolean completed;

    protected EventData(T value, List<OperationError> errors) {
        this.value = value;
        this.errors = errors;
    }

    public void setCompleted() {
        completed = true;
    }

    public boolean isEmpty() {
        return value == null;
    }

    public boolean hasErrors() {
        return errors != null && !errors.isEmpty();
    }

    public boolean isSuccess() {
        return !hasErrors() && !completed;
    }

    public T getData() {
        return value;
    }

    public List<OperationError> getErrors() {
        return errors != null ? errors : Collections.<OperationError>emptyList();
    }

    /**
     * The event handed on to the next step in place of this one: same errors and state, no value.
     */
    public <R> EventData<R> getNext() {
        EventData<R> next = new SimpleEventData<R>(errors);
        next.completed = completed;
        return next;
    }
}
