/*
 * Runs each task synchronously on the calling thread, so a task has finished before dispatch
 * returns. The orDefault helpers substitute a shared instance when the operation or result
 * dispatcher they are given is null.
 */
package com.dralanor.scratch.core.operation;

import java.io.Serializable;

public class ImmediateDispatcher implements OperationDispatcher, ResultDispatcher, Executor, TaskDispatcher, Serializable {
    private final static ImmediateDispatcher instance = new ImmediateDispatcher();

    public static OperationDispatcher orDefault(OperationDispatcher dispatcher) {
        if (dispatcher != null) {
            return dispatcher;
        } else {
            return getInstance();
        }
    }

    public static ResultDispatcher orDefault(ResultDispatcher dispatcher) {
        if (dispatcher != null) {
            return dispatcher;
        } else {
            return getInstance();
        }
    }

    public static ImmediateDispatcher getInstance() {
        return instance;
    }

    @Override
    public void dispatch(Task task) {
        task.run();
    }
}
