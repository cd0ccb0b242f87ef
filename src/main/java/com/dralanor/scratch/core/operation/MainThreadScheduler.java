/*
 * Acts as a singleton dispatcher that posts each task to the Android main thread.
 */
package com.dralanor.scratch.core.operation;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs dispatched tasks on the Android main thread, in order.
 */
public class MainThreadScheduler implements OrderedDispatcher {
    private static final MainThreadScheduler instance = new MainThreadScheduler();

    public static MainThreadScheduler getInstance() {
        return instance;
    }

    private MainThreadScheduler() {
    }

    @Override
    public void dispatch(Task task) {
        // Each call makes a new Handler, but all post to the same main-looper queue, so tasks keep
        // their order.
        new Handler(Looper.getMainLooper()).post(task);
    }
}
