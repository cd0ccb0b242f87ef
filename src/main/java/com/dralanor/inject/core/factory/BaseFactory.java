package com.dralanor.inject.core.factory;

import com.dralanor.inject.core.InjectionContext;

/**
 * Makes the instance of a binding. The context that registers the factory sets {@link #injector}.
 */
public abstract class BaseFactory {
    protected InjectionContext injector;

    public abstract Object get();

    public void setInjector(InjectionContext injector) {
        this.injector = injector;
    }
}
