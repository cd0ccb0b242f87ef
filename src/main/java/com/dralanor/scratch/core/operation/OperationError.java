package com.dralanor.scratch.core.operation;

/**
 * An error reported by an operation: a code and a message.
 */
public class OperationError {
    private final int code;
    private final String message;

    public OperationError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * An error raised by an exception, such as a body that could not be parsed.
     */
    public OperationError(Throwable cause) {
        this(0, cause != null ? cause.getMessage() : null);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + code + ", " + message + ")";
    }
}
