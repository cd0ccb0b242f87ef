package com.dralanor.android.utils.thread;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtils {

    /**
     * Runs the task on the main thread after the delay in milliseconds.
     */
    public static void postDelayed(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }
}
