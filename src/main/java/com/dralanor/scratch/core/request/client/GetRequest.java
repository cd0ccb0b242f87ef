/*
 * Sends GET requests with no body, follows redirects as the caller chooses, and at execute time
 * puts the encoded parameters in the query string.
 */
package com.dralanor.scratch.core.request.client;

import com.dralanor.http.ErrorHandler;
import com.dralanor.http.HttpRequest;
import com.dralanor.http.client.HttpClient;
import com.dralanor.scratch.core.request.Cache;

import java.util.Map;

/**
 * The GetRequest class represents a java implementation for a GET http request.
 */
public class GetRequest extends AbstractRequest {

    public GetRequest(HttpClient client, ErrorHandler session, String baseUrl, String path, Map<String, Object> params,
                      Map<String, String> headers, int timeoutInMilliseconds, Cache.CachePolicy cachePolicy,
                      RequestSettings settings, boolean followRedirects) {
        // Passes null options, so the request never gets a body or a content type.
        super(client, session, baseUrl, path, params, headers, null, timeoutInMilliseconds, cachePolicy, settings,
                followRedirects);
    }

    protected void configure(HttpRequest lRequest, Map<String, String> encodedParams) {
        lRequest.setMethod(HttpRequest.Method.GET);
        // Example: {"q": "a"} is sent as query parameter q=a.
        lRequest.setQueryParameters(encodedParams);
    }

    /**
     * Returns the GET method constant
     * @see com.dralanor.scratch.core.request.Request
     */
    @Override
    public String getMethod() {
        return HttpRequest.Method.GET.name();
    }

}
