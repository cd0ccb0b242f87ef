/*
 * Runs the given Action, doing nothing when it is null.
 */
package com.dralanor.scratch.core.reactive;

public final class Actions {
    public static void run(Action action) {
        if (action != null) {
            action.run();
        }
    }
}
