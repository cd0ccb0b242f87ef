package com.dralanor.scratch.core.operation;

import com.dralanor.scratch.core.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A Task dispatcher that guarantees that tasks will be executed sequentially in the order they were added.
 * <p>
 * A SerialDispatcher dispatches tasks on another dispatcher but will dispatch only one task at a time until
 * it can be executed.
 */
public class SerialDispatcher implements OperationDispatcher, ResultDispatcher, OrderedDispatcher {
    /**
     * running is true while a drain loop is scheduled or running. pending collects tasks that
     * arrive meanwhile. Both are only touched under this lock.
     */
    private boolean running;
    private List<Task> pending;
    private Executor dispatcher;

    public SerialDispatcher(final Executor dispatcher) {
        Preconditions.checkNotNull(dispatcher);

        this.dispatcher = dispatcher;
    }

    @Override
    public void dispatch(final Task task) {
        boolean shouldScheduleLoop = false;

        synchronized (this) {
            if (!running) {
                running = true;
                // While not running, pending must be null, because the loop clears pending and
                // running under the same lock.
                Preconditions.checkArgument(pending == null);
                shouldScheduleLoop = true;
            } else {
                if (pending == null) {
                    pending = new ArrayList<>();
                }
                pending.add(task);
            }
        }

        if (shouldScheduleLoop) {
            // Only the first task of a burst schedules a loop on the underlying executor. The loop
            // runs that task, then drains pending batches in order, outside the lock.
            dispatcher.dispatch(new PrioritizedTask(Task.Priority.NORMAL) {
                @Override
                public void run() {
                    List<Task> currentTask = Collections.singletonList(task);
                    // A task that throws does not stop the loop; the first failure is rethrown
                    // once the loop has drained and cleared running.
                    RuntimeException failure = null;
                    do {
                        for (Task task : currentTask) {
                            try {
                                task.run();
                            } catch (RuntimeException e) {
                                failure = failure != null ? failure : e;
                            }
                        }

                        synchronized (SerialDispatcher.this) {
                            // The whole batch is swapped out under the lock, so tasks added while
                            // it runs form the next batch.
                            currentTask = pending;
                            pending = null;

                            if (currentTask == null) {
                                // running is cleared in the same lock as the empty check, so a
                                // concurrent dispatch cannot add to pending after the loop has
                                // decided to stop.
                                running = false;
                            }
                        }
                    } while (null != currentTask);

                    if (failure != null) {
                        throw failure;
                    }
                }
            });
        }
    }
}
