/*
 * Declares the two visibility states that application state providers report.
 */
package com.dralanor.scratch.core.applicationstate;

public interface ApplicationStateProvider {
    enum ApplicationState {
        FOREGROUND, BACKGROUND
    }
}
