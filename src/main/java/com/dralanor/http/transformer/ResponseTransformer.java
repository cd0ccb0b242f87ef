package com.dralanor.http.transformer;

import com.dralanor.http.Result;
import com.dralanor.http.response.Response;

/**
 * Turns a 2xx reply into a value of the requested class.
 */
public interface ResponseTransformer<T> {
    Result<T> transform(Response response, Class type);
}
