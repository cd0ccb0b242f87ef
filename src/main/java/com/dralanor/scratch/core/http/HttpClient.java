/*
 * Declares one factory method per HTTP verb. Each builds a Request from a path, a parameter map,
 * headers, a timeout in seconds, a cache policy and a flag for reporting network errors.
 */
package com.dralanor.scratch.core.http;

import com.dralanor.scratch.core.request.Cache;
import com.dralanor.scratch.core.request.Request;
import com.dralanor.scratch.core.request.RequestOptions;

import java.util.Map;

/**
 * Makes the requests of each HTTP method.
 */
public interface HttpClient {
    /**
     * Only the GET variant takes a followRedirects flag, and it takes no RequestOptions.
     */
    Request newGetRequest(String path, Map<String, Object> params, Map<String, String> headers, int timeoutInSeconds,
                          Cache.CachePolicy cachePolicy, boolean reportNetworkErrors, boolean followRedirects);

    /**
     * POST, PUT, PATCH and DELETE share this exact parameter list, so the chosen method alone
     * decides the verb.
     */
    Request newPostRequest(String path, Map<String, Object> params, Map<String, String> headers, RequestOptions options,
                           int timeoutInSeconds, Cache.CachePolicy cachePolicy, boolean reportNetworkErrors);

    Request newPutRequest(String path, Map<String, Object> params, Map<String, String> headers, RequestOptions options,
                          int timeoutInSeconds, Cache.CachePolicy cachePolicy, boolean reportNetworkErrors);

    Request newPatchRequest(String path, Map<String, Object> params, Map<String, String> headers, RequestOptions options,
                            int timeoutInSeconds, Cache.CachePolicy cachePolicy, boolean reportNetworkErrors);

    Request newDeleteRequest(String path, Map<String, Object> params, Map<String, String> headers, RequestOptions options,
                             int timeoutInSeconds, Cache.CachePolicy cachePolicy, boolean reportNetworkErrors);
}
