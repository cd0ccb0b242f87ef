/*
 * Injects a ChecklistSlideFragment by handing it to the base slide injector.
 */
package com.zalnotro.babiesrus.onboarding;

public final class ChecklistSlideFragmentInjector extends com.dralanor.inject.core.TypeInjector<ChecklistSlideFragment> {
  public ChecklistSlideFragmentInjector(com.dralanor.inject.core.InjectionContext context) {
    super(context);
  }

  @Override
  public void inject(final ChecklistSlideFragment target) {
    // It declares no fields of its own, so the parent injector does all the work.
    injectionContext.getInjector(OnboardingBaseSlideFragment.class).inject(target);
  }
}
