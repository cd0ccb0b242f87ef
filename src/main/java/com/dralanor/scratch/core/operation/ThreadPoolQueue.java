/*
 * Runs each dispatched task on an executor with a fixed number of daemon threads, so tasks run off
 * the caller's thread and the pool does not keep the process alive.
 */
package com.dralanor.scratch.core.operation;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs dispatched tasks on a fixed pool of named background threads.
 */
public class ThreadPoolQueue implements NetworkQueue, OperationQueue, DispatchQueue {
    private final ExecutorService executor;

    public ThreadPoolQueue(int threads, final String name) {
        // Shared by the thread factory, so each new thread gets the next number: name "net" gives
        // "net-1", then "net-2".
        final AtomicInteger count = new AtomicInteger();
        executor = Executors.newFixedThreadPool(threads, runnable -> {
            Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        });
    }

    @Override
    public void dispatch(Task task) {
        executor.execute(task);
    }
}
