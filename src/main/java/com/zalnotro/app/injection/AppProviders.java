/*
 * Supplies the platform-side objects that ServiceBindings.bindAll needs. bindAll calls each getter
 * once and binds the result under the type it returns. The exception is getApiContext, whose
 * string goes into the PlaceholderResolver under apiContext. getEnvironment is also read back so
 * that its getApiUrl() becomes apiBaseUrl.
 */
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
    NetworkQueue getNetworkQueue();

    OperationQueue getOperationQueue();

    DispatchQueue getDispatchQueue();

    com.dralanor.scratch.core.http.HttpClient getHttpClient();

    com.dralanor.scratch.core.timer.TimerFactory.Builder getTimerFactoryBuilder();

    RequestProvider getRequestProvider();

    com.dralanor.scratch.core.provider.AuthProvider getAuthProvider();

    KeyValueStore getKeyValueStore();

    com.dralanor.scratch.core.network.ConnectivityProvider getConnectivityProvider();

    com.dralanor.scratch.core.storage.Storage getStorage();

    String getApiContext();

    LocaleProvider getLocaleProvider();

    EnvironmentConfig getEnvironment();

    TextLocalizer getTextLocalizer();
}
