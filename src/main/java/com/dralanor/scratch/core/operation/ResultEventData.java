/*
 * An event that carries only a value and no list of errors.
 */
package com.dralanor.scratch.core.operation;

public class ResultEventData<T> extends EventData<T> {
    public ResultEventData(T value) {
        super(value, null);
    }
}
