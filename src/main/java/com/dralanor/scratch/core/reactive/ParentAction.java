/*
 * Action bound to a parent; run passes the parent to execute and does nothing when the parent is
 * null.
 */
package com.dralanor.scratch.core.reactive;

public abstract class ParentAction<ParentType> implements Action {
    private final ParentType parent;

    public ParentAction(ParentType parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        if (parent != null) {
            execute(parent);
        }
    }

    protected abstract void execute(ParentType parent);
}
