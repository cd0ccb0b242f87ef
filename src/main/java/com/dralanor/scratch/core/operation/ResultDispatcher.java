/*
 * Marks a Dispatcher under its own type; it adds no methods.
 */
package com.dralanor.scratch.core.operation;

public interface ResultDispatcher extends Dispatcher {
}
