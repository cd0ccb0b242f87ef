package com.zalnotro.babiesrus.base;

import com.dralanor.injection.core.InjectionContext;
import com.dralanor.injection.core.TypeInjector;
import com.dralanor.injection.core.key.TypeKey;
import com.dralanor.injection.core.qualifier.NoQualifier;
import com.dralanor.scratch.core.operation.UiThreadDispatchQueue;

public final class BaseFragmentInjector extends TypeInjector<BaseFragment> {
    @Override
    public void inject(BaseFragment instance) {
        // Sets the field that BaseFragment.observe() relies on, from the unqualified
        // UiThreadDispatchQueue binding. It must run before any observe() call.
        instance.uiThreadDispatchQueue = context.get(TypeKey.of(UiThreadDispatchQueue.class), NoQualifier.instance());
    }

    public BaseFragmentInjector(InjectionContext context) {
        super(context);
    }
}
