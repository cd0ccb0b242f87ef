package com.dralanor.scratch.core.request;

/**
 * A request ready to run; {@link #execute(ResultCallback)} runs it on the calling thread.
 */
public interface Request {
    String getUrl();

    String getMethod();

    void execute(ResultCallback callback);
}
