package com.dralanor.scratch.core.model;

/**
 * Holds the process-wide calendar factory that ScratchConfiguration.configure installs.
 */
public class CalendarFactory {
    public static Factory instance;

    public interface Factory {
    }
}
