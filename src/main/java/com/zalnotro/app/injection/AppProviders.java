package com.zalnotro.app.injection;

import com.dralanor.scratch.core.g.d_2;
import com.dralanor.scratch.core.operation.g;
import com.dralanor.scratch.core.operation.l;
import com.dralanor.scratch.core.operation.p;
import com.dralanor.scratch.core.l.c_2;
import com.zalnotro.config.environment.EnvironmentConfig;
import com.zalnotro.service.LocaleProvider;
import com.zalnotro.service.TextLocalizer;

/**
 * Providers bound into the injection context.
 */
public interface AppProviders
{
    /**
     * Every getter feeds one binding in ServiceBindings.bindAll, which calls each getter once.
     */
    l getLocationProvider();

    p getSessionProvider();

    g getConfigProvider();

    com.dralanor.scratch.core.f.l getHttpClientProvider();

    com.dralanor.scratch.core.m.b_2.a_2 getCacheProvider();

    d_2 getRequestProvider();

    com.dralanor.scratch.core.g.b_2 getAuthProvider();

    c_2 getClockProvider();

    com.dralanor.scratch.core.a.b_2 getLoggerProvider();

    com.dralanor.scratch.core.l.d_2 getStorageProvider();

    /**
     * Bound as the "apiContext" value, next to the API URL taken from getEnvironment.
     */
    String getApiContext();

    /**
     * Bound under LocaleProvider.class, despite the getter's name.
     */
    LocaleProvider getEndpointProvider();

    EnvironmentConfig getEnvironment();

    TextLocalizer getAppConfig();
}
