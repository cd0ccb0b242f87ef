package com.dralanor.scratch.core.request;

/**
 * A 2xx reply; its raw body is its body.
 */
public interface Response extends Result {
    @Override
    default String getRawBody() { return getBody(); }
}
