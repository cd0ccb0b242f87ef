/*
 * Injects SignUpStep4Activity by passing it to the RegistryStepActivity injector, so it gets
 * exactly the fields of the shared registry step.
 */
package com.zalnotro.babiesrus.signup;

import com.dralanor.inject.core.InjectionContext;
import com.dralanor.inject.core.TypeInjector;

public final class SignUpStep4Injector extends TypeInjector<SignUpStep4Activity> {
  public SignUpStep4Injector(InjectionContext injectionContext) {
    super(injectionContext);
  }

    @Override
    public void inject(SignUpStep4Activity target) {
        injectionContext.getInjector(RegistryStepActivity.class).inject(target);

    }
}
