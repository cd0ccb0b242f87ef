/*
 * Sets a BaseFragment's injected field: the main-thread scheduler is looked up by type, with no
 * qualifier, from the injection context passed to the constructor.
 */
package com.zalnotro.babiesrus.base;

import com.dralanor.inject.core.InjectionContext;
import com.dralanor.inject.core.TypeInjector;
import com.dralanor.inject.core.key.TypeKey;
import com.dralanor.inject.core.qualifier.NoQualifier;
import com.dralanor.scratch.core.operation.MainThreadScheduler;

public final class BaseFragmentInjector extends TypeInjector<BaseFragment> {
    @Override
    public void inject(BaseFragment instance) {
        instance.uiThreadDispatchQueue = injectionContext.findInstance(TypeKey.of(MainThreadScheduler.class), NoQualifier.get());
    }

    public BaseFragmentInjector(InjectionContext context) {
        super(context);
    }
}
