package com.dralanor.scratch.core.timer;

/**
 * Makes timers. The configurator and the app hand out its Builder.
 */
public interface TimerFactory {
    interface Builder {
    }
}
