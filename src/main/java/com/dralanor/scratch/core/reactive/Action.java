/*
 * No-argument callback, also the base of subscriptions and cleanup steps.
 */
package com.dralanor.scratch.core.reactive;

public interface Action {
    void run();
}
