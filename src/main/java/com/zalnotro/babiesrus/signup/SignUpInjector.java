/*
 * Fills RegistryStepActivity's registryService with the SessionStore found by type with no
 * qualifier. It then runs the BaseActivity injector on the same object, so the fields of the base
 * class are set as well.
 */
package com.zalnotro.babiesrus.signup;

import com.dralanor.inject.core.InjectionContext;
import com.dralanor.inject.core.TypeInjector;
import com.dralanor.inject.core.key.TypeKey;
import com.dralanor.inject.core.qualifier.NoQualifier;
import com.zalnotro.babiesrus.base.BaseActivity;
import com.zalnotro.service.SessionStore;

public final class SignUpInjector extends TypeInjector<RegistryStepActivity> {
    public SignUpInjector(InjectionContext injectionContext) {
        super(injectionContext);
    }

    @Override
    public void inject(RegistryStepActivity target) {
        target.registryService = injectionContext.findInstance(TypeKey.of(SessionStore.class), NoQualifier.get());
        injectionContext.getInjector(BaseActivity.class).inject(target);
    }
}
