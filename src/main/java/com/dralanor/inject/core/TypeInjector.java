package com.dralanor.inject.core;

/**
 * Fills the injected fields of one class from a context. Subclasses override one of
 * {@link #inject}, {@link #injectMembers} or {@link #a}; each spelling reaches that override.
 */
public abstract class TypeInjector<T> {
    protected final InjectionContext injectionContext;
    protected final InjectionContext context;
    protected final InjectionContext b;

    protected TypeInjector(InjectionContext injectionContext) {
        this.injectionContext = this.context = this.b = injectionContext;
    }

    public void inject(T instance) { injectMembers(instance); }
    public void injectMembers(T instance) { a(instance); }
    public void a(T instance) { inject(instance); }
}
