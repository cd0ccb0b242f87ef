package com.dralanor.scratch.core.request.header;

import com.dralanor.scratch.core.operation.OperationError;
import com.dralanor.scratch.core.request.Result;

import java.util.List;

/**
 * The interface HeaderBuilder represents an interface to build a list of associated {@link OperationError} objects
 * based on a {@link Result}.
 */
public interface HeaderBuilder {
    /**
     * @return the list of associated headers based on the result of the operation.
     */
    List<OperationError> buildHeaders(Result result);
}
