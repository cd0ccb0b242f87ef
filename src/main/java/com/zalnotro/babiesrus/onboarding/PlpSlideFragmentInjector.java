/*
 * Injects a PlpSlideFragment, which declares no fields, so the base slide injector does all the
 * work.
 */
package com.zalnotro.babiesrus.onboarding;

public final class PlpSlideFragmentInjector extends com.dralanor.inject.core.TypeInjector<PlpSlideFragment> {
  public PlpSlideFragmentInjector(com.dralanor.inject.core.InjectionContext context) {
    super(context);
  }

  @Override
  public void inject(final PlpSlideFragment target) {
    injectionContext.getInjector(OnboardingBaseSlideFragment.class).inject(target);
  }
}
