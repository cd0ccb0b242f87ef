/*
 * Supplies the app's shared services through the AppProviders interface: worker thread pools sized
 * from the CPU count, an HTTP client, request and auth providers, key-value and preference
 * storage, connectivity, locale and text lookup. BabiesRUsApplication hands one instance to
 * ServiceBindings.bindAll during startup. The constructor resolves the environment config once and
 * keeps it in a field, which the two storage methods read for their app id. The constructor also
 * registers the main-thread scheduler singleton with InjectorRegistry. Every provider method
 * except getApiContext builds a new object on each call, so any sharing is up to the caller.
 */
package com.zalnotro.babiesrus;

import android.app.Application;
import android.content.Context;

import com.dralanor.network.client.DefaultHttpClient;
import com.dralanor.scratch.platform.DefaultConfigurator;
import com.dralanor.scratch.core.http.HttpClient;
import com.dralanor.scratch.core.request.client.RequestFactory;
import com.dralanor.scratch.core.network.ConnectivityProvider;
import com.dralanor.scratch.core.network.ConnectivityReceiver;
import com.dralanor.scratch.core.operation.DispatchQueue;
import com.dralanor.scratch.core.operation.MainThreadScheduler;
import com.dralanor.scratch.core.operation.NetworkQueue;
import com.dralanor.scratch.core.operation.OperationQueue;
import com.dralanor.scratch.core.operation.ThreadPoolQueue;
import com.dralanor.scratch.core.provider.AuthProvider;
import com.dralanor.scratch.core.provider.RequestProvider;
import com.dralanor.scratch.core.provider.impl.DefaultAuthProvider;
import com.dralanor.scratch.core.provider.impl.DefaultRequestProvider;
import com.dralanor.scratch.core.storage.KeyValueStore;
import com.dralanor.scratch.core.storage.SharedPreferencesStore;
import com.dralanor.scratch.core.storage.Storage;
import com.dralanor.scratch.core.timer.TimerFactory;
import com.zalnotro.babiesrus.providers.PreferencesStore;
import com.zalnotro.babiesrus.providers.StringResolver;
import com.zalnotro.config.environment.EnvironmentConfig;
import com.zalnotro.config.environment.ProductionConfig;
import com.zalnotro.config.environment.QaConfig;
import com.zalnotro.config.environment.StagingConfig;
import com.zalnotro.app.injection.AppProviders;
import com.zalnotro.service.LocaleProvider;
import com.zalnotro.service.TextLocalizer;

public class AppServiceFactory implements AppProviders {
    private final Application application;
    /**
     * Set once by the constructor through getEnvironment; getKeyValueStore and getStorage need it
     * to be non-null.
     */
    private EnvironmentConfig environment;

    public AppServiceFactory(Application application) {
        this.application = application;
        this.environment = getEnvironment();
        InjectorRegistry.getInstance().bindInstance(MainThreadScheduler.class, (MainThreadScheduler) MainThreadScheduler.getInstance());
    }

    @Override
    public NetworkQueue getNetworkQueue() {
        // Twice the core count, capped at 4: a 1-core device gets 2 threads, and 2 or more cores
        // give 4.
        return new ThreadPoolQueue(Math.min(Runtime.getRuntime().availableProcessors() * 2, 4), "NetworkQueue");
    }

    @Override
    public OperationQueue getOperationQueue() {
        // One fewer thread than there are cores, but at least 1: a single-core device gets 1
        // thread, an 8-core one gets 7.
        return new ThreadPoolQueue(Math.max(Runtime.getRuntime().availableProcessors() - 1, 1), "OperationQueue");
    }

    @Override
    public DispatchQueue getDispatchQueue() {
        return new ThreadPoolQueue(Math.max(Runtime.getRuntime().availableProcessors() - 1, 1), "DispatchQueue");
    }

    @Override
    public HttpClient getHttpClient() {
        return new RequestFactory(new DefaultHttpClient());
    }

    @Override
    public TimerFactory.Builder getTimerFactoryBuilder() {
        // The timer factory runs on its own pool, sized like the operation queue.
        return new DefaultConfigurator(new ThreadPoolQueue(Math.max(Runtime.getRuntime().availableProcessors() - 1, 1), "TimerQueue")).newTimerFactory();
    }

    @Override
    public RequestProvider getRequestProvider() {
        return new DefaultRequestProvider();
    }

    @Override
    public AuthProvider getAuthProvider() {
        return new DefaultAuthProvider();
    }

    @Override
    public KeyValueStore getKeyValueStore() {
        // The preferences file is named after the environment's app id, so each environment keeps
        // separate data.
        return new SharedPreferencesStore(this.application.getSharedPreferences(this.environment.getAppId(), Context.MODE_PRIVATE));
    }

    @Override
    public ConnectivityProvider getConnectivityProvider() {
        ConnectivityReceiver receiver = new ConnectivityReceiver(this.application);
        // The same receiver object is also bound in InjectorRegistry under ConnectivityReceiver,
        // so code that asks for that type gets the instance returned here.
        InjectorRegistry.getInstance().bindInstance(ConnectivityReceiver.class, receiver);
        return receiver;
    }

    @Override
    public Storage getStorage() {
        // Keyed by the same environment app id as getKeyValueStore.
        return new PreferencesStore(this.application, this.environment.getAppId());
    }

    @Override
    public String getApiContext() {
        return "bru";
    }

    @Override
    public LocaleProvider getLocaleProvider() {
        return new com.zalnotro.babiesrus.providers.LocaleProvider();
    }

    // The build flavor name decides which environment configuration is used.
    @Override
    public EnvironmentConfig getEnvironment() {
        // With this value the first check matches, so ProductionConfig is returned; staging is
        // tested before QA, and QaConfig is the fallback for any other name.
        String environmentName = "production";
        if (environmentName.contains("production")) {
            return new ProductionConfig();
        }
        if (environmentName.contains("staging")) {
            return new StagingConfig();
        }
        return new QaConfig();
    }

    @Override
    public TextLocalizer getTextLocalizer() {
        return new StringResolver(this.application);
    }
}
