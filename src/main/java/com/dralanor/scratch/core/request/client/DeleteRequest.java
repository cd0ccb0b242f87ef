/*
 * Sends DELETE requests: options supply the body and content type, redirects are followed, and at
 * execute time the encoded parameters are set as body parameters.
 */
package com.dralanor.scratch.core.request.client;

import com.dralanor.http.ErrorHandler;
import com.dralanor.http.HttpRequest;
import com.dralanor.http.client.HttpClient;
import com.dralanor.scratch.core.request.Cache;
import com.dralanor.scratch.core.request.RequestOptions;

import java.util.Map;

/**
 * The DeleteRequest class represents a java implementation for a DELETE http request.
 */
public class DeleteRequest extends AbstractRequest {

    /**
     * The int timeout widens to the long that AbstractRequest expects.
     */
    public DeleteRequest(HttpClient client, ErrorHandler session, String baseUrl, String path, Map<String, Object> params,
                         Map<String, String> headers, RequestOptions options, int timeoutInMilliseconds,
                         Cache.CachePolicy cachePolicy, RequestSettings settings) {
        super(client, session, baseUrl, path, params, headers, options, timeoutInMilliseconds, cachePolicy, settings);
    }

    @Override
    protected void configure(HttpRequest lRequest,  Map<String, String> encodedParams) {
        lRequest.setMethod(HttpRequest.Method.DELETE);
        lRequest.setBodyParameters(encodedParams);
    }

    /**
     * Returns the DELETE method constant
     * @see com.dralanor.scratch.core.request.Request
     */
    @Override
    public String getMethod() {
        return HttpRequest.Method.DELETE.name();
    }
}
