/*
 * Fills RegistryOnboardingActivity's settings dependency from the injection context by type, with
 * no qualifier, then hands the same instance to the BaseActivity injector.
 */
package com.zalnotro.babiesrus.registry.onboarding;

import com.dralanor.inject.core.InjectionContext;
import com.dralanor.inject.core.TypeInjector;
import com.dralanor.inject.core.qualifier.NoQualifier;
import com.dralanor.inject.core.key.TypeKey;
import com.zalnotro.babiesrus.base.BaseActivity;
import com.zalnotro.core.controller.AppSettings;

public final class RegistryOnboardingInjector extends TypeInjector<RegistryOnboardingActivity> {
    public RegistryOnboardingInjector(final InjectionContext injectionContext) {
        super(injectionContext);
    }

    @Override
    public void inject(final RegistryOnboardingActivity target) {
        // AppSettings is looked up without a qualifier and assigned to the userPreferenceController field.
        target.userPreferenceController = injectionContext.findInstance(TypeKey.of(AppSettings.class), NoQualifier.get());

        // Passing the target up lets the BaseActivity injector fill whatever BaseActivity itself
        // declares.
        injectionContext.getInjector(BaseActivity.class).inject(target);
    }
}
