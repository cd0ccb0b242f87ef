package com.dralanor.scratch.core.error;

import com.dralanor.scratch.core.operation.OperationError;

/**
 * An error the API returned in its body; the message is the error's title.
 */
public class ApiError extends OperationError {
    public ApiError(int code, String title) {
        super(code, title);
    }
}
