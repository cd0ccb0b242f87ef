/*
 * Unchecked exception for completing an observable twice or emitting after completion.
 */
package com.dralanor.scratch.core.reactive;

public class ObservableException extends RuntimeException {
    public ObservableException(String message) {
        super(message);
    }
}
