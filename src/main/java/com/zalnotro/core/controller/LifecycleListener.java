/*
 * Callbacks for the start, stop and destroy of a lifecycle.
 */
package com.zalnotro.core.controller;

public interface LifecycleListener {
    void onStart();

    void onStop();

    void onDestroy();
}
