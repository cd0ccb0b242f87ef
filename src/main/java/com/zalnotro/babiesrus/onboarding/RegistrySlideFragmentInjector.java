/*
 * Injects a RegistrySlideFragment by handing it to the base slide injector, which sets the shared
 * settings store and the base fields.
 */
package com.zalnotro.babiesrus.onboarding;

public final class RegistrySlideFragmentInjector extends com.dralanor.inject.core.TypeInjector<RegistrySlideFragment> {
  public RegistrySlideFragmentInjector(com.dralanor.inject.core.InjectionContext context) {
    super(context);
  }

  @Override
  public void inject(final RegistrySlideFragment target) {
    injectionContext.getInjector(OnboardingBaseSlideFragment.class).inject(target);
  }
}
