package com.zalnotro.babiesrus.settings;

import com.dralanor.injection.core.InjectionContext;
import com.dralanor.injection.core.TypeInjector;
import com.dralanor.injection.core.key.TypeKey;
import com.dralanor.injection.core.qualifier.NoQualifier;
import com.zalnotro.babiesrus.base.BaseActivityInjector;
import com.zalnotro.core.controller.ShoppingCart;

/**
 * Fills RegistrySettingsActivity's dependencies from the shared InjectionContext.
 */
public final class RegistrySettingsActivityInjector extends TypeInjector<RegistrySettingsActivity> {
  public RegistrySettingsActivityInjector(InjectionContext context) {
    super(context);
  }

  @Override
  public final void inject(RegistrySettingsActivity instance) {
    // NoQualifier selects the unqualified ShoppingCart binding.
    instance.registryRepository = injectionContext.getInstance(TypeKey.of(ShoppingCart.class), NoQualifier.instance());
    // Then the base injector fills the inherited fields on the same instance.
    injectionContext.getInjector(BaseActivityInjector.class).inject(instance);
  }
}
