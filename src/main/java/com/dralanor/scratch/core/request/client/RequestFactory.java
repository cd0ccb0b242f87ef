/*
 * Builds one request object per call, all sharing a single HttpClient, base URL, logging error
 * handler and RequestSettings instance. Each method turns the timeout from seconds into
 * milliseconds and returns the subclass for its verb, ready for execute.
 */
package com.dralanor.scratch.core.request.client;

import com.dralanor.http.client.HttpClient;
import com.dralanor.http.error.LoggingErrorHandler;
import com.dralanor.scratch.core.Preconditions;
import com.dralanor.scratch.core.request.Cache;
import com.dralanor.scratch.core.request.Request;
import com.dralanor.scratch.core.request.RequestOptions;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@Deprecated
public class RequestFactory implements com.dralanor.scratch.core.http.HttpClient {

    private final HttpClient client;
    private String baseUrl;
    private LoggingErrorHandler errorHandler;
    /**
     * One shared instance: every request made here reads the same timeouts and retry flag.
     */
    private RequestSettings settings;

    /**
     * Delegates with an empty base URL.
     */
    public RequestFactory(HttpClient client) {
        this(client, "");
    }

    public RequestFactory(HttpClient client, String baseUrl) {
        super();
        // Only the client is checked; baseUrl may be null.
        Preconditions.checkNotNull(client);
        // Defaults from RequestSettings: retry off and both timeouts 500.
        settings = new RequestSettings();
        this.client = client;
        this.baseUrl = baseUrl;
        configureErrorHandler();
    }

    /**
     * Builds the error handler once, reporting exceptions, communication errors and error status
     * codes through RequestLogger.
     */
    private void configureErrorHandler() {
        LoggingErrorHandler errorHandler = new LoggingErrorHandler(new RequestLogger());
        Set<LoggingErrorHandler.ErrorType> errors = new HashSet<LoggingErrorHandler.ErrorType>();
        errors.add(LoggingErrorHandler.ErrorType.EXCEPTIONS);
        errors.add(LoggingErrorHandler.ErrorType.COMMUNICATION_ERRORS);
        errors.add(LoggingErrorHandler.ErrorType.ERROR_RESPONSE_STATUS_CODE);
        errorHandler.setReportedErrors(errors);
        this.errorHandler = errorHandler;
    }

    /**
     * Multiplying by 1000 in int overflows above 2147483 seconds.
     */
    @Override
    public Request newGetRequest(String path, Map<String, Object> params, Map<String, String> headers, int timeoutInSeconds,
                                 Cache.CachePolicy cachePolicy, boolean reportNetworkErrors, boolean followRedirects) {
        // GET is the only request here whose redirect flag comes from the caller.
        return new GetRequest(client, errorHandler, baseUrl, path, params, headers, timeoutInSeconds*1000,
                cachePolicy, settings, followRedirects);
    }


    @Override
    public Request newPostRequest(String path, Map<String, Object> params, Map<String, String> headers,
                                  RequestOptions options, int timeoutInSeconds, Cache.CachePolicy cachePolicy,
                                  boolean reportNetworkErrors) {
        return new PostRequest(client, errorHandler, baseUrl, path, params, headers, options,
                timeoutInSeconds*1000, cachePolicy, settings);
    }

    @Override
    public Request newPutRequest(String path, Map<String, Object> params, Map<String, String> headers,
                                 RequestOptions options, int timeoutInSeconds, Cache.CachePolicy cachePolicy,
                                 boolean reportNetworkErrors) {
        return new PutRequest(client, errorHandler, baseUrl, path, params, headers, options,
                timeoutInSeconds * 1000, cachePolicy, settings);
    }

    @Override
    public Request newPatchRequest(String path, Map<String, Object> params, Map<String, String> headers,
                                   RequestOptions options, int timeoutInSeconds, Cache.CachePolicy cachePolicy,
                                   boolean reportNetworkErrors) {
        return new PatchRequest(client, errorHandler, baseUrl, path, params, headers, options,
                timeoutInSeconds * 1000, cachePolicy, settings);
    }

    @Override
    public Request newDeleteRequest(String path, Map<String, Object> params, Map<String, String> headers,
                                    RequestOptions options, int timeoutInSeconds, Cache.CachePolicy cachePolicy,
                                    boolean reportNetworkErrors) {
        // DELETE also forwards options, which supply its body and content type.
        return new DeleteRequest(client, errorHandler, baseUrl, path, params, headers, options,
                timeoutInSeconds * 1000, cachePolicy, settings);
    }

}
