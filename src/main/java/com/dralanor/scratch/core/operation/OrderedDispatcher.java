package com.dralanor.scratch.core.operation;

/**
 * A dispatcher that runs its tasks one at a time, in the order they were dispatched.
 */
public interface OrderedDispatcher extends Dispatcher {
}
