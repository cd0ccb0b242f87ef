/*
 * Sends PATCH requests with the encoded parameters as body parameters, and takes the redirect flag
 * from the options at execute time.
 */
package com.dralanor.scratch.core.request.client;

import com.dralanor.http.ErrorHandler;
import com.dralanor.http.HttpRequest;
import com.dralanor.http.client.HttpClient;
import com.dralanor.scratch.core.request.Cache;
import com.dralanor.scratch.core.request.RequestOptions;

import java.util.Map;

/**
 * The PatchRequest class represents a java implementation for a PATCH http request.
 */
public class PatchRequest extends AbstractRequest {

    /**
     * Kept because configure runs at execute time, after construction.
     */
    private RequestOptions options;

    public PatchRequest(HttpClient client, ErrorHandler session, String baseUrl, String path, Map<String, Object> params,
                       Map<String, String> headers, RequestOptions options, int timeoutInMilliseconds,
                       Cache.CachePolicy cachePolicy, RequestSettings settings) {
        super(client, session, baseUrl, path, params, headers, options, timeoutInMilliseconds, cachePolicy, settings);
        this.options = options;
    }

    protected void configure(HttpRequest lRequest, Map<String, String> encodedParams) {
        lRequest.setMethod(HttpRequest.Method.PATCH);
        lRequest.setBodyParameters(encodedParams);
        // Replaces the true flag set in the constructor: follows the options' choice, or no
        // redirects when options are null.
        lRequest.setFollowRedirects(options != null ? options.isFollowRedirects() : false);
    }

    /**
     * Returns the PATCH method constant
     * @see com.dralanor.scratch.core.request.Request
     */
    @Override
    public String getMethod() {
        return HttpRequest.Method.PATCH.name();
    }

}
