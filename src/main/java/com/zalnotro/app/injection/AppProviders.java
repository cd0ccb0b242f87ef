package com.zalnotro.app.injection;

import com.dralanor.scratch.core.provider.RequestProvider;
import com.dralanor.scratch.core.operation.DispatchQueue;
import com.dralanor.scratch.core.operation.NetworkQueue;
import com.dralanor.scratch.core.operation.OperationQueue;
import com.dralanor.scratch.core.storage.KeyValueStore;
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
    NetworkQueue getLocationProvider();

    OperationQueue getSessionProvider();

    DispatchQueue getConfigProvider();

    com.dralanor.scratch.core.http.HttpClient getHttpClientProvider();

    com.dralanor.scratch.core.timer.TimerFactory.Builder getCacheProvider();

    RequestProvider getRequestProvider();

    com.dralanor.scratch.core.provider.AuthProvider getAuthProvider();

    KeyValueStore getClockProvider();

    com.dralanor.scratch.core.network.ConnectivityProvider getLoggerProvider();

    com.dralanor.scratch.core.storage.Storage getStorageProvider();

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
