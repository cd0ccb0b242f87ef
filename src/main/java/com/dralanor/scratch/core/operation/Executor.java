package com.dralanor.scratch.core.operation;

/**
 * Runs the tasks it is given, on a thread of its own choosing.
 */
public interface Executor {
    void dispatch(Task task);
}
