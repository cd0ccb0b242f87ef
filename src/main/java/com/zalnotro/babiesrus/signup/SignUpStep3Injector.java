/*
 * Injects SignUpStep3Activity by delegating to the RegistryStepActivity injector, which sets
 * registryService and then the base activity fields.
 */
package com.zalnotro.babiesrus.signup;

import com.dralanor.inject.core.InjectionContext;
import com.dralanor.inject.core.TypeInjector;

public final class SignUpStep3Injector extends TypeInjector<SignUpStep3Activity> {
  public SignUpStep3Injector(InjectionContext injectionContext) {
    super(injectionContext);
  }

    @Override
    public void inject(SignUpStep3Activity target) {
        injectionContext.getInjector(RegistryStepActivity.class).inject(target);

    }
}
