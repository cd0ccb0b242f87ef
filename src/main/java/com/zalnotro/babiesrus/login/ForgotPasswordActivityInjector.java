/*
 * Gives ForgotPasswordActivity its session controller, looked up by type with no qualifier, then
 * runs the BaseActivity injector on the same instance. This must happen before a submit reaches
 * sendResetRequest.
 */
package com.zalnotro.babiesrus.login;

import com.dralanor.inject.core.InjectionContext;
import com.dralanor.inject.core.TypeInjector;
import com.dralanor.inject.core.key.TypeKey;
import com.dralanor.inject.core.qualifier.NoQualifier;

public final class ForgotPasswordActivityInjector extends TypeInjector<ForgotPasswordActivity> {

    public ForgotPasswordActivityInjector(final InjectionContext context) {
        super(context);
    }

    @Override
    public void inject(final com.zalnotro.babiesrus.login.ForgotPasswordActivity instance) {
        instance.sessionController = injectionContext.findInstance(TypeKey.of(com.zalnotro.core.controller.SessionManager.class), NoQualifier.get());
        injectionContext.getInjector(com.zalnotro.babiesrus.base.BaseActivity.class).inject(instance);
    }
}
