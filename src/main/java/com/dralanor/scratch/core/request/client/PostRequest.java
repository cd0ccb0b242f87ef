/*
 * Sends POST requests, and how parameters, compression and redirects are set depends on whether
 * options were given.
 */
package com.dralanor.scratch.core.request.client;

import com.dralanor.http.ErrorHandler;
import com.dralanor.http.HttpRequest;
import com.dralanor.http.client.HttpClient;
import com.dralanor.scratch.core.request.Cache;
import com.dralanor.scratch.core.request.RequestOptions;

import java.util.Map;

/**
 * The PostRequest class represents a java implementation for a POST http request.
 */
public class PostRequest extends AbstractRequest {

    /**
     * Stored for configure, which reads it at execute time.
     */
    private RequestOptions options;

    public PostRequest(HttpClient client, ErrorHandler session, String baseUrl, String path, Map<String, Object> params,
                      Map<String, String> headers, RequestOptions options, int timeoutInMilliseconds,
                       Cache.CachePolicy cachePolicy, RequestSettings settings) {
        super(client, session, baseUrl, path, params, headers, options, timeoutInMilliseconds, cachePolicy, settings);
        this.options = options;
    }

     protected void configure(HttpRequest lRequest, Map<String, String> encodedParams) {
        lRequest.setMethod(HttpRequest.Method.POST);
        boolean followRedirect;
        // With options the body comes from the options, so the parameters go in the query string
        // and gzip follows isGzipEnabled. Without options the parameters form the body, with no
        // compression and no redirects.
        if(options != null) {
            lRequest.setQueryParameters(encodedParams);
            lRequest.setCompression(!options.isGzipEnabled() ? HttpRequest.Compression.NONE : HttpRequest.Compression.GZIP);
            followRedirect = options.isFollowRedirects();
        } else {
            lRequest.setBodyParameters(encodedParams);
            lRequest.setCompression(HttpRequest.Compression.NONE);
            followRedirect = false;
        }
        // Replaces the constructor's true value in either case.
        lRequest.setFollowRedirects(followRedirect);
    }

    @Override
    public String getMethod() {
        return HttpRequest.Method.POST.name();
    }

}
