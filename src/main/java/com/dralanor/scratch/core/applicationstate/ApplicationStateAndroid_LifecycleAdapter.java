/*
 * Routes lifecycle events to ApplicationStateAndroid: ON_START calls onMoveToForeground, ON_STOP
 * calls onMoveToBackground, and every other event is ignored.
 */
package com.dralanor.scratch.core.applicationstate;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

/**
 * Adapter for calling the methods found in ApplicationStateAndroid
 */
public class ApplicationStateAndroid_LifecycleAdapter implements GeneratedAdapter {
    final ApplicationStateAndroid application;

    ApplicationStateAndroid_LifecycleAdapter(ApplicationStateAndroid application) {
        this.application = application;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The wrapped class has no handler for every event, so calls flagged onAny have nothing to
        // dispatch.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // With a logger, approveCall gates the call by method name and kind, so it can refuse
            // a repeat; without one, the handler always runs.
            if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
                application.onMoveToForeground();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onMoveToBackground", 1)) {
                application.onMoveToBackground();
            }
            return;
        }
    }
}
