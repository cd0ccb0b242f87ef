/*
 * A Dispatcher under a type of its own; it adds no methods.
 */
package com.dralanor.scratch.core.operation;

public interface TaskDispatcher extends Dispatcher {
}
