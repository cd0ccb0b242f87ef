package com.dralanor.scratch.core.operation;

/**
 * The queue that network requests run on.
 */
public interface NetworkQueue extends Dispatcher {
}
