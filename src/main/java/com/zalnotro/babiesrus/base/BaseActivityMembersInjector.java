/*
 * Fills BaseActivity's scheduler, connectivity receiver and environment config fields from the
 * injection context. Each is looked up by its class with no qualifier.
 */
package com.zalnotro.babiesrus.base;

import com.dralanor.scratch.core.operation.MainThreadScheduler;
import com.zalnotro.config.environment.EnvironmentConfig;
import com.dralanor.inject.core.key.TypeKey;
import com.dralanor.inject.core.qualifier.NoQualifier;

public final class BaseActivityMembersInjector
        extends com.dralanor.inject.core.TypeInjector<BaseActivity> {
    public BaseActivityMembersInjector(com.dralanor.inject.core.InjectionContext injectionContext) {
        super(injectionContext);
    }

    @Override
    public void inject(BaseActivity instance) {
         // These package-private fields must be set before BaseActivity.onCreate reads
         // configuration and subscribes to networkStatus.
         instance.scheduler = injectionContext.findInstance(TypeKey.of(MainThreadScheduler.class), NoQualifier.get());
         instance.networkStatus = injectionContext.findInstance(TypeKey.of(com.dralanor.scratch.core.network.ConnectivityReceiver.class), NoQualifier.get());
         instance.configuration = injectionContext.findInstance(TypeKey.of(EnvironmentConfig.class), NoQualifier.get());
    }


}
