/*
 * Action holding one value; run atomically takes the value, leaving null behind, and passes it to
 * accept, so a second run passes null. The default accept ignores it.
 */
package com.dralanor.scratch.core.reactive;

import java.util.concurrent.atomic.AtomicReference;

public class ValueAction<T> implements Action {
    protected final AtomicReference<T> value;

    public ValueAction(T value) {
        this.value = new AtomicReference<T>(value);
    }

    @Override
    public final void run() {
        accept(takeValue());
    }

    protected void accept(T value) {
        // do nothing
    }

    protected T takeValue() {
        return value.getAndSet(null);
    }
}
