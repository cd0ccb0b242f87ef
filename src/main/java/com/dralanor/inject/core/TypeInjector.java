package com.dralanor.inject.core;

/**
 * Fills the injected fields of one class from a context.
 */
public abstract class TypeInjector<T> {
    protected final InjectionContext injectionContext;

    protected TypeInjector(InjectionContext injectionContext) {
        this.injectionContext = injectionContext;
    }

    public abstract void inject(T instance);
}
