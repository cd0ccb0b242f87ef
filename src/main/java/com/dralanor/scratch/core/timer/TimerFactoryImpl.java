package com.dralanor.scratch.core.timer;

import com.dralanor.scratch.core.operation.DispatchQueue;

public class TimerFactoryImpl implements TimerFactory {

    /**
     * Timers built from it fire on the given queue.
     */
    public static class BuilderImpl implements TimerFactory.Builder {
        private final DispatchQueue dispatchQueue;

        public BuilderImpl(DispatchQueue dispatchQueue) {
            this.dispatchQueue = dispatchQueue;
        }
    }
}
