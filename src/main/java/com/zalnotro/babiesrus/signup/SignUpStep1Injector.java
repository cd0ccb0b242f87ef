/*
 * Injects SignUpStep1Activity by handing it to the RegistryStepActivity injector, so it receives
 * only the fields that injector and its chain set.
 */
package com.zalnotro.babiesrus.signup;

import com.dralanor.inject.core.InjectionContext;
import com.dralanor.inject.core.TypeInjector;

public final class SignUpStep1Injector extends TypeInjector<SignUpStep1Activity> {
  public SignUpStep1Injector(InjectionContext injectionContext) {
    super(injectionContext);
  }

    @Override
    public void inject(SignUpStep1Activity target) {
        injectionContext.getInjector(RegistryStepActivity.class).inject(target);

    }
}
