package com.zalnotro.app.session;

import com.zalnotro.core.controller.LifecycleListener;
import com.zalnotro.core.controller.SessionManager;

/**
 * Only destroy has an effect: it logs the session out; start and stop do nothing.
 */
public class LifecycleListenerImpl implements LifecycleListener {
    private final SessionManager manager;

    public LifecycleListenerImpl(SessionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        manager.logout();
    }
}
