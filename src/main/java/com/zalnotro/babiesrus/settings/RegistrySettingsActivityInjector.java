/*
 * Fills a RegistrySettingsActivity's dependencies from the injection context. The ShoppingCart
 * bound without a qualifier goes into registryRepository, and then the BaseActivity injector fills
 * the inherited fields on the same instance.
 */
package com.zalnotro.babiesrus.settings;

import com.dralanor.inject.core.InjectionContext;
import com.dralanor.inject.core.TypeInjector;
import com.dralanor.inject.core.key.TypeKey;
import com.dralanor.inject.core.qualifier.NoQualifier;
import com.zalnotro.babiesrus.base.BaseActivity;
import com.zalnotro.core.controller.ShoppingCart;

public final class RegistrySettingsActivityInjector extends TypeInjector<RegistrySettingsActivity> {
  public RegistrySettingsActivityInjector(InjectionContext context) {
    super(context);
  }

  @Override
  public final void inject(RegistrySettingsActivity instance) {
    instance.registryRepository = injectionContext.findInstance(TypeKey.of(ShoppingCart.class), NoQualifier.get());
    injectionContext.getInjector(BaseActivity.class).inject(instance);
  }
}
