/*
 * Declares no fields of its own, so injecting a CartHelpActivity only forwards it to the
 * RegistryOnboardingActivity injector for the inherited fields.
 */
package com.zalnotro.babiesrus.cart;

import com.dralanor.inject.core.InjectionContext;
import com.dralanor.inject.core.TypeInjector;
import com.zalnotro.babiesrus.registry.onboarding.RegistryOnboardingActivity;

public final class CartHelpActivityInjector extends TypeInjector<CartHelpActivity> {
    public CartHelpActivityInjector(final InjectionContext context) {
        super(context);
    }

    @Override
    public void inject(final CartHelpActivity cartHelpActivity) {
        this.injectionContext.getInjector(RegistryOnboardingActivity.class).inject(cartHelpActivity);
    }
}
