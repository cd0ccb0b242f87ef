/*
 * Builds one HTTP request at construction time from the URL, copied headers, stream response
 * converter, timeout, cache policy, redirect flag and optional body, then sends it later.
 * Subclasses fix the verb and where the encoded parameters go in configure, which execute calls
 * just before sending. execute turns each outcome into a Result for the callback: a null response
 * becomes a cancellation, a response becomes a stream wrapper, and network, interrupt or HTTP
 * exceptions become error results. Runtime exceptions are logged with the URL and rethrown. start
 * sends the same request directly.
 */
package com.dralanor.scratch.core.request.client;

import com.dralanor.http.ErrorHandler;
import com.dralanor.http.HttpRequest;
import com.dralanor.http.HttpResponse;
import com.dralanor.http.client.HttpClient;
import com.dralanor.http.converter.DefaultResponseConverter;
import com.dralanor.http.exception.HttpException;
import com.dralanor.http.exception.NetworkException;
import com.dralanor.scratch.core.Preconditions;
import com.dralanor.scratch.core.logging.Logger;
import com.dralanor.scratch.core.request.Cache;
import com.dralanor.scratch.core.request.Request;
import com.dralanor.scratch.core.request.RequestOptions;
import com.dralanor.scratch.core.request.Result;
import com.dralanor.scratch.core.request.ResultCallback;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The AbstractRequest class represents an abstract java {@link Request}
 */
public abstract class AbstractRequest implements Request {
    private static final String LOG_TAG = "c";

    /**
     * Only two cache policies are mapped, so get returns null for any other policy or for a null
     * policy, and that null goes to setCachePolicy.
     */
    private static final Map<Cache.CachePolicy, HttpRequest.CachePolicy> policyMap = new HashMap<Cache.CachePolicy, HttpRequest.CachePolicy>();

    static {
        policyMap.put(Cache.CachePolicy.RELOAD_IGNORING_CACHE_DATA, HttpRequest.CachePolicy.RELOAD_IGNORING_CACHE_DATA);
        policyMap.put(Cache.CachePolicy.USE_PROTOCOL_CACHE_POLICY, HttpRequest.CachePolicy.USE_PROTOCOL_CACHE_POLICY);
    }

    /**
     * The caller's map is kept as given and is only encoded in execute, so entries changed before
     * execute are the ones sent.
     */
    private final Map<String, Object> params;
    private HttpRequest request;
    private String url;
    private RequestSettings settings;

    /**
     * Initializes new Request
     * @param baseUrl the baseUrl
     */
    public AbstractRequest(HttpClient client, ErrorHandler session, String baseUrl, String path, Map<String, Object> params,
                           Map<String, String> headers, RequestOptions options, long timeoutInMilliseconds,
                           Cache.CachePolicy cachePolicy, RequestSettings settings) {

        // Delegates with followRedirects set to true; the PATCH, POST and PUT subclasses replace
        // that flag later in configure.
        this(client, session, baseUrl, path, params, headers, options, timeoutInMilliseconds, cachePolicy, settings,
                true);
    }

    /**
     * Initializes new Request
     * @param baseUrl the baseUrl
     */
    public AbstractRequest(HttpClient client, ErrorHandler session, String baseUrl, String path, Map<String, Object> params,
                             Map<String, String> headers, RequestOptions options, long timeoutInMilliseconds,
                             Cache.CachePolicy cachePolicy, RequestSettings settings, boolean followRedirects) {
        super();
        // Only the session is checked; a null headers map fails with a NullPointerException on the
        // copy below, and a null settings fails later in start or execute.
        Preconditions.checkNotNull(session);
        this.params  = params;
        this.settings = settings;

        // Plain concatenation with no separator added, so "base" plus "/items" gives "base/items".
        this.url = baseUrl + path;
        // Copies the headers, so later changes to the caller's map do not reach the built request.
        Map<String, String> headerMap = new HashMap<String, String>(headers);
        HttpRequest.Builder requestBuilder = new HttpRequest.Builder()
                .setErrorHandler(session)
                .setHeaders(headerMap)
                .setResponseConverter(new DefaultResponseConverter())
                .setResponseType(InputStream.class)
                .setClient(client)
                .setTimeout(timeoutInMilliseconds)
                .setCachePolicy(policyMap.get(cachePolicy))
                .setFollowRedirects(followRedirects);
        // Options only add a body and, if it is non-null, a content type; without options neither
        // is set.
        if(options != null) {
            requestBuilder.setBody(options.getBody());
            if(options.getContentType() != null) {
                requestBuilder.setContentType(options.getContentType());
            }
        }
        request = requestBuilder.build();
        request.setUrl(url);
    }

    public void start() {
        // Unlike execute, this path does not encode params or call configure before sending.
        if (settings.isRetryEnabled()) {
            this.request.startWithRetry();
        } else {
            this.request.start();
        }

    }

   /**
    * Called once per execute on the shared request, before it is sent, to set the verb and place
    * the encoded parameters.
    */
   abstract protected void configure(HttpRequest lRequest, Map<String, String> encodedParams);

    /**
     * Performs a api call and returns the result through the specified callback.
     * @param callback the callback to receive the result corresponding to the api call.
     */
    public void execute(ResultCallback callback) {
        // Encoding runs on every execute; a null params map throws here, before any request is
        // sent.
        Map<String, String> encodedParams = QueryEncoder.encodeParams(params);
        // Must run before request.execute so the verb and parameters apply to this send.
        configure(this.request, encodedParams);

        Result result = null;

        try {
            HttpResponse<InputStream> response = this.request.execute();

            // If response is null then request has been cancelled.
            if (response == null) {
               callback.onResult(new CancelledResult());
                return;
            }

            // Returns early so the callback call at the end only receives error results.
            callback.onResult(new StreamResponse(response));
            return;
        } catch(NetworkException e) {
            result = new ErrorResult(e, settings.getReadTimeout());
        } catch(InterruptedException e) {
            result = new ErrorResult(e, settings.getConnectTimeout());
        } catch(HttpException httpError){
            // HTTP errors keep the server's status code and response body through HttpErrorResult.
            result = new HttpErrorResult(httpError);
        } catch (RuntimeException e) {
            // Runtime exceptions are logged with the request URL and rethrown, and the callback is
            // not called for them.
            logException(e);
            throw e;
        }

        callback.onResult(result);
    }

    public void logException(java.lang.Exception exception)
    {
        Logger.error(AbstractRequest.class.getName(), "REQUEST EXCEPTION: " +
                        exception.getMessage() + "\n\n\tREQUESTED URL:" + this.url, exception
        );    }

    /**
     * Returns the complete url for this request
     */
    @Override
    public String getUrl() {
        return this.url;
    }

    /**
     * Returns the method for this request
     * @see Request
     */
    @Override
    public String getMethod() {
        return "";
    }
}
