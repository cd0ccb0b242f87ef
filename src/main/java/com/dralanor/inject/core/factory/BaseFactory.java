package com.dralanor.inject.core.factory;

import com.dralanor.inject.core.InjectionContext;

/**
 * Makes the instance of a binding. The context that registers the factory sets {@link #container}.
 */
public abstract class BaseFactory {
    protected InjectionContext container;

    public abstract Object get();

    public void setContainer(InjectionContext container) {
        this.container = container;
    }
}
