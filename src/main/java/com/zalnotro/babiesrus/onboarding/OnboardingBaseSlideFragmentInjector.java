/*
 * Gives a slide fragment its settings store from the injection context, then runs the BaseFragment
 * injector, and each per-slide injector delegates here.
 */
package com.zalnotro.babiesrus.onboarding;

import com.zalnotro.babiesrus.base.BaseFragment;
import com.zalnotro.core.controller.AppSettings;
import com.dralanor.inject.core.key.TypeKey;
import com.dralanor.inject.core.qualifier.NoQualifier;

public final class OnboardingBaseSlideFragmentInjector extends com.dralanor.inject.core.TypeInjector<OnboardingBaseSlideFragment> {
  public OnboardingBaseSlideFragmentInjector(com.dralanor.inject.core.InjectionContext context) {
    super(context);
  }

  @Override
  public void inject(final OnboardingBaseSlideFragment target) {
    // Without this, onGetStartedClicked has no store to record the viewed state in.
    target.onboardingStatusStore = injectionContext.findInstance(TypeKey.of(AppSettings.class), NoQualifier.get());
    injectionContext.getInjector(BaseFragment.class).inject(target);
  }
}
