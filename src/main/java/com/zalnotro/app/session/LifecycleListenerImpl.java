/*
 * Holds the SessionManager given to its constructor and calls its logout whenever the lifecycle
 * starts or is destroyed; stop changes nothing, so a stop followed by a start still leads to a
 * call.
 */
package com.zalnotro.app.session;

import com.zalnotro.core.controller.LifecycleListener;
import com.zalnotro.core.controller.SessionManager;

/**
 * Start and destroy restore the stored session (SessionManager.logout); stop does nothing.
 */
public class LifecycleListenerImpl implements LifecycleListener {
    private final SessionManager manager;

    public LifecycleListenerImpl(SessionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStart() {
        manager.logout();
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        manager.logout();
    }
}
