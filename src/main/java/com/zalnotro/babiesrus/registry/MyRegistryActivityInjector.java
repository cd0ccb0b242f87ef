/*
 * Fills MyRegistryActivity's three dependencies from the injection context, each looked up by type
 * with no qualifier, and then lets the BaseActivity injector fill the inherited fields. The fields
 * are named for registry, user preference and locale roles but hold the ShoppingCart, AppSettings
 * and LocaleProvider instances bound in the context.
 */
package com.zalnotro.babiesrus.registry;

import com.dralanor.inject.core.InjectionContext;
import com.dralanor.inject.core.TypeInjector;
import com.dralanor.inject.core.qualifier.NoQualifier;
import com.dralanor.inject.core.key.TypeKey;
import com.zalnotro.babiesrus.base.BaseActivity;
import com.zalnotro.core.controller.AppSettings;
import com.zalnotro.core.controller.ShoppingCart;
import com.zalnotro.service.LocaleProvider;

public final class MyRegistryActivityInjector extends TypeInjector<MyRegistryActivity> {
    public MyRegistryActivityInjector(final InjectionContext context) {
        super(context);
    }

    @Override
    public void inject(final MyRegistryActivity target) {
        target.registryController = injectionContext.findInstance(TypeKey.of(ShoppingCart.class), NoQualifier.get());
        target.userPreferenceController = injectionContext.findInstance(TypeKey.of(AppSettings.class), NoQualifier.get());
        target.localeService = injectionContext.findInstance(TypeKey.of(LocaleProvider.class), NoQualifier.get());
        // Fields declared by the base class are injected by its own injector
        injectionContext.getInjector(BaseActivity.class).inject(target);
    }
}
