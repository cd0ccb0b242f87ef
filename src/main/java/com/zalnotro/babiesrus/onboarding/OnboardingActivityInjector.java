package com.zalnotro.babiesrus.onboarding;

import com.zalnotro.babiesrus.base.BaseActivity;
import com.zalnotro.core.controller.AppSettings;

/**
 * Injects OnboardingActivity. onboardingStatusStore must be set here before onSkipClicked can run.
 */
public final class OnboardingActivityInjector extends com.dralanor.c.a.a_2<OnboardingActivity> {
  public OnboardingActivityInjector(com.dralanor.c.a.e_2 context) {
    super(context);
  }

  @Override
  public void a(final OnboardingActivity target) {
    target.onboardingStatusStore = b.b(com.dralanor.c.a.d.a_2.a(AppSettings.class), com.dralanor.c.a.c.a_2.a());
    b.c(BaseActivity.class).a(target);
  }
}
