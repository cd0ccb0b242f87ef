/*
 * Names an Executor used for dispatching, adding no methods.
 */
package com.dralanor.scratch.core.operation;

public interface Dispatcher extends Executor {
}
