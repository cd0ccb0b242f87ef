/*
 * Gets the Result a request ended with, through onResult.
 */
package com.dralanor.scratch.core.request;

public interface ResultCallback {
    void onResult(Result result);
}
