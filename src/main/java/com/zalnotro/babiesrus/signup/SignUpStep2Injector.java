/*
 * Injects SignUpStep2Activity by passing it to the RegistryStepActivity injector; this step has no
 * injected fields of its own.
 */
package com.zalnotro.babiesrus.signup;

import com.dralanor.inject.core.InjectionContext;
import com.dralanor.inject.core.TypeInjector;

public final class SignUpStep2Injector extends TypeInjector<SignUpStep2Activity> {
  public SignUpStep2Injector(InjectionContext injectionContext) {
    super(injectionContext);
  }

    @Override
    public void inject(SignUpStep2Activity target) {
        injectionContext.getInjector(RegistryStepActivity.class).inject(target);

    }
}
