/*
 * Counts activities through the application's lifecycle callbacks and tells listeners when a count
 * drops to zero. getInstance creates a monitor, which registers itself with the application in its
 * constructor. From then on, the create/destroy and start/stop callbacks keep two counters. Only
 * the drop to zero notifies the listeners.
 */
package com.dralanor.android.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells listeners when the app's last started activity stops and when its last activity is
 * destroyed. One monitor per application; a new application gets a new monitor.
 */
public class AppStateMonitor implements Application.ActivityLifecycleCallbacks {
    public interface Listener {
        void onAppDestroyed();

        void onAppStopped();
    }

    /**
     * The monitor of the application last passed to getInstance; it is replaced when a different
     * Application object is passed.
     */
    private static AppStateMonitor instance;

    private final Application application;
    private final List<Listener> listeners = new ArrayList<>();
    /**
     * Created minus destroyed activities, counted from registration on; the destroy that brings it
     * to zero fires onAppDestroyed.
     */
    private int createdActivities;
    /**
     * Started minus stopped activities. The stop that brings it to zero fires onAppStopped. With
     * two started activities, the first stop gives 1 and stays silent; the second gives 0 and
     * notifies.
     */
    private int startedActivities;

    private AppStateMonitor(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public static synchronized AppStateMonitor getInstance(Application application) {
        // Compared by identity, so only the very same Application object reuses the monitor.
        if (instance == null || instance.application != application) {
            instance = new AppStateMonitor(application);
        }
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        createdActivities++;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedActivities == 0) {
            // Iterates a copy, so a listener may add listeners while being notified without a
            // ConcurrentModificationException.
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onAppStopped();
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (--createdActivities == 0) {
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onAppDestroyed();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
