package com.dralanor.scratch.core.operation;

/**
 * A task whose work is its run method, with a priority for the queue it is dispatched to.
 */
public abstract class PrioritizedTask extends Operation<Void> {
    private final Priority priority;

    public PrioritizedTask(Priority priority) {
        super(ImmediateDispatcher.getInstance(), ImmediateDispatcher.getInstance());
        this.priority = priority;
    }

    public Priority getPriority() {
        return priority;
    }

    @Override
    public abstract void run();
}
