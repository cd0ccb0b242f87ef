package com.dralanor.scratch.core.logging;

/**
 * The sink Logger writes to; ScratchConfiguration installs one.
 */
public interface LoggerService {
    void error(String tag, String message, Throwable throwable);

    void info(String tag, String message);

    void warning(String tag, String message);
}
