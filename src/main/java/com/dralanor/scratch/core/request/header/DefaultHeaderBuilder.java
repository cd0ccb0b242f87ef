/*
 * Turns any Result into a single error entry built from its status code and body.
 */
package com.dralanor.scratch.core.request.header;

import com.dralanor.scratch.core.operation.OperationError;
import com.dralanor.scratch.core.request.Result;

import java.util.Collections;
import java.util.List;

/**
 * The DefaultHeaderBuilder class represents a basic implementation of a
 * {@link com.dralanor.scratch.core.request.header.HeaderBuilder}.
 */
public class DefaultHeaderBuilder implements HeaderBuilder {

    @Override
    public List<OperationError> buildHeaders(Result result) {
        // Example: ErrorResult with no code gives one OperationError with 500 and its built error
        // text.
        return Collections.<OperationError> singletonList(new OperationError(result.getStatusCode(), result.getBody()));
    }
}
