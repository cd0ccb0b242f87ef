package com.dralanor.http;

/**
 * The value a {@link com.dralanor.http.transformer.ResponseTransformer} made from a reply.
 */
public class Result<T> {
    private final T data;

    public Result(T data) {
        this.data = data;
    }

    public T getData() { return data; }
}
