/*
 * Sets SplashActivity's two controllers by type lookup with no qualifier: AppSettings goes into
 * firstLaunchController and SessionManager into sessionController. It then applies the
 * BaseActivity injector to the same activity. The delayed task in onResume reads both fields
 * directly, so they have to be set before it runs.
 */
package com.zalnotro.babiesrus.splash;

import com.dralanor.inject.core.InjectionContext;
import com.dralanor.inject.core.TypeInjector;
import com.dralanor.inject.core.key.TypeKey;
import com.dralanor.inject.core.qualifier.NoQualifier;
import com.zalnotro.babiesrus.base.BaseActivity;
import com.zalnotro.core.controller.AppSettings;
import com.zalnotro.core.controller.SessionManager;

public final class SplashInjector extends TypeInjector<SplashActivity> {
    public SplashInjector(InjectionContext iContext) {
        super(iContext);
    }

    @Override
    public void inject(SplashActivity activity) {
        activity.firstLaunchController = injectionContext.findInstance(TypeKey.of(AppSettings.class), NoQualifier.get());
        activity.sessionController = injectionContext.findInstance(TypeKey.of(SessionManager.class), NoQualifier.get());
        injectionContext.getInjector(BaseActivity.class).inject(activity);
    }
}
