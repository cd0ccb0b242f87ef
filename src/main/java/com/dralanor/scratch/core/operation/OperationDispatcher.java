/*
 * Marks the dispatcher that runs operation work, adding no methods.
 */
package com.dralanor.scratch.core.operation;

public interface OperationDispatcher extends Dispatcher {
}
