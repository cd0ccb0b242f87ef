package com.zalnotro.babiesrus.onboarding;

/**
 * Declares no members of its own and passes the target on as an OnboardingBaseSlideFragment.
 */
public final class WelcomeSlideFragmentInjector extends com.dralanor.inject.core.TypeInjector<WelcomeSlideFragment> {
  public WelcomeSlideFragmentInjector(com.dralanor.inject.core.InjectionContext context) {
    super(context);
  }

  @Override
  public void a(final WelcomeSlideFragment target) {
    b.c(OnboardingBaseSlideFragment.class).a(target);
  }
}
