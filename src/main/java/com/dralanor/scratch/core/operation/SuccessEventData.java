package com.dralanor.scratch.core.operation;

public class SuccessEventData<T> extends EventData<T> {
    public SuccessEventData(T value) {
        super(value, null);
    }
}
