/*
 * Starts the app process: onCreate sets up crash reporting, configures the platform, binds the
 * services from AppServiceFactory and injects the lifecycle controller. It then calls the
 * controller's start hook and forwards later stop and destroy events to it.
 */
package com.zalnotro.babiesrus;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.core.CrashlyticsCore;
import com.dralanor.android.app.AppStateMonitor;
import com.dralanor.scratch.ScratchConfiguration;
import com.dralanor.scratch.platform.DefaultConfigurator;
import com.dralanor.scratch.core.logging.DefaultLoggerService;
import com.dralanor.scratch.core.logging.Logger;
import com.zalnotro.core.controller.LifecycleListener;
import com.zalnotro.app.injection.ServiceBindings;

import io.fabric.sdk.android.Fabric;

public class BabiesRUsApplication extends Application {
    /**
     * Set by ApplicationInjector; package-private so that injector can assign it.
     */
    LifecycleListener controller;

    @Override
    public void onCreate() {
        super.onCreate();
        Crashlytics countlyConfig = new Crashlytics.Builder().core(new CrashlyticsCore.Builder().disabled(false).build()).build();
        Fabric.with(this, countlyConfig);
        Fabric.with(this, new Answers(), countlyConfig, new Crashlytics());
        ScratchConfiguration.configure(new DefaultConfigurator());
        // Bindings come first because the inject call below looks up the LifecycleListener among
        // them.
        ServiceBindings.bindAll(new AppServiceFactory(this));
        InjectorRegistry.getInstance().inject(this);
        Logger.setLoggerService(new DefaultLoggerService());
        ScratchConfiguration.configure(new DefaultConfigurator());
        // controller stays null until ApplicationInjector runs, so this call must follow the
        // inject call.
        this.controller.onStart();
        // Both callbacks reach the same injected controller that received onStart.
        AppStateMonitor.getInstance(this).addListener(new AppStateMonitor.Listener() {
            @Override
            public void onAppDestroyed() {
                BabiesRUsApplication.this.controller.onDestroy();
            }

            @Override
            public void onAppStopped() {
                BabiesRUsApplication.this.controller.onStop();
            }
        });
    }
}
