/*
 * Fills DrawerFragment's two controller fields from the injection context, looking each up by type
 * with no qualifier. It then runs the BaseFragment injector on the same instance, so fields
 * declared in the base class are filled too.
 */
package com.zalnotro.babiesrus.drawer;

import com.dralanor.inject.core.InjectionContext;
import com.dralanor.inject.core.TypeInjector;
import com.dralanor.inject.core.key.TypeKey;
import com.dralanor.inject.core.qualifier.NoQualifier;

public final class DrawerFragmentInjector extends TypeInjector<DrawerFragment> {

    public DrawerFragmentInjector(final InjectionContext context) {
        super(context);
    }

    @Override
    public void inject(final com.zalnotro.babiesrus.drawer.DrawerFragment instance) {
        instance.sessionController = injectionContext.findInstance(TypeKey.of(com.zalnotro.core.controller.SessionManager.class), NoQualifier.get());
        instance.registryController = injectionContext.findInstance(TypeKey.of(com.zalnotro.core.controller.ShoppingCart.class), NoQualifier.get());
        injectionContext.getInjector(com.zalnotro.babiesrus.base.BaseFragment.class).inject(instance);
    }
}
