package com.dralanor.inject.core.provider;

import com.dralanor.inject.core.InjectionContext;
import com.dralanor.inject.core.factory.BaseFactory;

/**
 * A factory that reads its context as {@link #injector}.
 */
public abstract class BaseProvider extends BaseFactory {
    protected InjectionContext injector;

    @Override
    public void setContainer(InjectionContext container) {
        super.setContainer(container);
        this.injector = container;
    }
}
