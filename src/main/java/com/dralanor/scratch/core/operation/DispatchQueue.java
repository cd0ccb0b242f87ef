package com.dralanor.scratch.core.operation;

/**
 * The queue that operations run their work on.
 */
public interface DispatchQueue extends OperationDispatcher {
}
