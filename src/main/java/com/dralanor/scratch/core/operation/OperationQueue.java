package com.dralanor.scratch.core.operation;

/**
 * The queue that operation results are published on.
 */
public interface OperationQueue extends ResultDispatcher {
}
