/*
 * Injects a WelcomeSlideFragment by handing it to the base slide injector, since this class adds
 * no injected fields.
 */
package com.zalnotro.babiesrus.onboarding;

public final class WelcomeSlideFragmentInjector extends com.dralanor.inject.core.TypeInjector<WelcomeSlideFragment> {
  public WelcomeSlideFragmentInjector(com.dralanor.inject.core.InjectionContext context) {
    super(context);
  }

  @Override
  public void inject(final WelcomeSlideFragment target) {
    injectionContext.getInjector(OnboardingBaseSlideFragment.class).inject(target);
  }
}
