/*
 * Assigns LoginActivity's session controller from the injection context by type without a
 * qualifier. It then applies the BaseActivity injector to the same instance, so base-class fields
 * are filled as well.
 */
package com.zalnotro.babiesrus.login;

import com.dralanor.inject.core.InjectionContext;
import com.dralanor.inject.core.TypeInjector;
import com.dralanor.inject.core.key.TypeKey;
import com.dralanor.inject.core.qualifier.NoQualifier;

public final class LoginActivityInjector extends TypeInjector<LoginActivity> {

    public LoginActivityInjector(final InjectionContext context) {
        super(context);
    }

    @Override
    public void inject(final com.zalnotro.babiesrus.login.LoginActivity instance) {
        instance.sessionController = injectionContext.findInstance(TypeKey.of(com.zalnotro.core.controller.SessionManager.class), NoQualifier.get());
        injectionContext.getInjector(com.zalnotro.babiesrus.base.BaseActivity.class).inject(instance);
    }
}
