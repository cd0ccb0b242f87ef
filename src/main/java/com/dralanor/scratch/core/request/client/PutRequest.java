/*
 * Sends PUT requests: with options the parameters go in the query string and redirects follow the
 * options; without them the parameters form the body and redirects are off.
 */
package com.dralanor.scratch.core.request.client;

import com.dralanor.http.ErrorHandler;
import com.dralanor.http.HttpRequest;
import com.dralanor.http.client.HttpClient;
import com.dralanor.scratch.core.request.Cache;
import com.dralanor.scratch.core.request.RequestOptions;

import java.util.Map;

public class PutRequest extends AbstractRequest {

    /**
     * Read by configure at execute time.
     */
    private RequestOptions options;

    public PutRequest(HttpClient client, ErrorHandler session, String baseUrl, String path, Map<String, Object> params,
                      Map<String, String> headers, RequestOptions options, int timeoutInMilliseconds,
                      Cache.CachePolicy cachePolicy, RequestSettings settings) {
        super(client, session, baseUrl, path, params, headers, options, timeoutInMilliseconds, cachePolicy, settings);
        this.options = options;
    }

    protected void configure(HttpRequest lRequest, Map<String, String> encodedParams) {
        lRequest.setMethod(HttpRequest.Method.PUT);
        boolean followRedirect;
        if( options != null) {
            lRequest.setQueryParameters(encodedParams);
            followRedirect = options.isFollowRedirects();
        } else {
            lRequest.setBodyParameters(encodedParams);
            followRedirect = false;
        }
        // Replaces the true flag set through the constructor.
        lRequest.setFollowRedirects(followRedirect);
    }

    @Override
    public String getMethod() {
        return HttpRequest.Method.PUT.name();
    }
}
