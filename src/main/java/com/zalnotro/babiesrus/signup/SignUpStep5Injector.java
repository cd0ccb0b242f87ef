/*
 * Injects SignUpStep5Activity by delegating to the RegistryStepActivity injector; nothing specific
 * to this step is looked up here.
 */
package com.zalnotro.babiesrus.signup;

import com.dralanor.inject.core.InjectionContext;
import com.dralanor.inject.core.TypeInjector;

public final class SignUpStep5Injector extends TypeInjector<SignUpStep5Activity> {
  public SignUpStep5Injector(InjectionContext injectionContext) {
    super(injectionContext);
  }

    @Override
    public void inject(SignUpStep5Activity target) {
        injectionContext.getInjector(RegistryStepActivity.class).inject(target);

    }
}
