/*
 * Fills BabiesRUsApplication's controller field with the LifecycleListener bound under no
 * qualifier; InjectorRegistry registers this injector for the application class, so the inject
 * call in onCreate runs it before controller is used.
 */
package com.zalnotro.babiesrus;

import com.dralanor.inject.core.InjectionContext;
import com.dralanor.inject.core.TypeInjector;
import com.dralanor.inject.core.key.TypeKey;
import com.dralanor.inject.core.qualifier.NoQualifier;
import com.zalnotro.core.controller.LifecycleListener;

public final class ApplicationInjector extends TypeInjector<BabiesRUsApplication> {
    public ApplicationInjector(InjectionContext injectionContext) {
        super(injectionContext);
    }

    @Override
    public void inject(BabiesRUsApplication application) {
        application.controller = injectionContext.findInstance(TypeKey.of(LifecycleListener.class), NoQualifier.get());
    }
}
