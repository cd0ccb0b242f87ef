package com.zalnotro.babiesrus.onboarding;

import com.zalnotro.babiesrus.base.BaseFragment;
import com.zalnotro.core.controller.AppSettings;

/**
 * Supplies onboardingStatusStore, which onGetStartedClicked calls clearSettings on.
 */
public final class OnboardingBaseSlideFragmentInjector extends com.dralanor.c.a.a_2<OnboardingBaseSlideFragment> {
  public OnboardingBaseSlideFragmentInjector(com.dralanor.c.a.e_2 context) {
    super(context);
  }

  @Override
  public void a(final OnboardingBaseSlideFragment target) {
    target.onboardingStatusStore = b.b(com.dralanor.c.a.d.a_2.a(AppSettings.class), com.dralanor.c.a.c.a_2.a());
    b.c(BaseFragment.class).a(target);
  }
}
