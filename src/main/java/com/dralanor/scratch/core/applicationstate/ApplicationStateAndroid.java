/*
 * Reports whether the app is visible by mapping lifecycle start and stop events to FOREGROUND and
 * BACKGROUND in an observable that keeps its last value.
 */
package com.dralanor.scratch.core.applicationstate;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

import com.dralanor.scratch.core.reactive.BehaviorObservable;

public class ApplicationStateAndroid implements LifecycleObserver, ApplicationStateProvider {
    /**
     * Starts with no value; setValue emits only when the new state differs from the stored one, so
     * repeated start or stop events do not re-emit.
     */
    private final BehaviorObservable<ApplicationState> state = new BehaviorObservable<>(true);

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onMoveToBackground() {
        state.setValue(ApplicationState.BACKGROUND);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onMoveToForeground() {
        state.setValue(ApplicationState.FOREGROUND);
    }
}
