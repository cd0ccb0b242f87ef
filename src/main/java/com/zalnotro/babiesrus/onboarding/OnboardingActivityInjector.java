/*
 * Fills OnboardingActivity's settings store from the injection context, then lets the BaseActivity
 * injector fill the fields it inherits.
 */
package com.zalnotro.babiesrus.onboarding;

import com.zalnotro.babiesrus.base.BaseActivity;
import com.zalnotro.core.controller.AppSettings;
import com.dralanor.inject.core.key.TypeKey;
import com.dralanor.inject.core.qualifier.NoQualifier;

public final class OnboardingActivityInjector extends com.dralanor.inject.core.TypeInjector<OnboardingActivity> {
  public OnboardingActivityInjector(com.dralanor.inject.core.InjectionContext context) {
    super(context);
  }

  @Override
  public void inject(final OnboardingActivity target) {
    // The store is looked up by type alone with no qualifier, and onSkipClicked depends on it
    // being set.
    target.onboardingStatusStore = injectionContext.findInstance(TypeKey.of(AppSettings.class), NoQualifier.get());
    injectionContext.getInjector(BaseActivity.class).inject(target);
  }
}
