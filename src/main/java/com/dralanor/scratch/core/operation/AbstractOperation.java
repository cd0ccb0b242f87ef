package com.dralanor.scratch.core.operation;

/**
 * A task whose work is its execute method.
 */
public abstract class AbstractOperation extends PrioritizedTask {
    public AbstractOperation(Priority priority) {
        super(priority);
    }

    public abstract void execute();

    @Override
    public void run() {
        execute();
    }
}
