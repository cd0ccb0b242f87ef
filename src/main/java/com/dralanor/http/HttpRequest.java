/*
 * Describes one HTTP exchange, run synchronously by execute or on a new thread by start. The
 * Builder collects the URL, method, headers, query parameters, body and collaborators. The
 * constructor puts in a DefaultHttpClient and DefaultResponseConverter when none are set. The
 * client reads getUrl, getBody and the other getters while sending. execute turns the client's
 * outcome into an HttpResponse or an exception, reporting failures to the ErrorHandler first when
 * one is set.
 */
package com.dralanor.http;

import com.dralanor.http.client.HttpClient;
import com.dralanor.http.converter.DefaultResponseConverter;
import com.dralanor.http.exception.HttpStatusException;
import com.dralanor.http.exception.NetworkException;
import com.dralanor.http.response.Response;
import com.dralanor.http.transformer.ResponseTransformer;
import com.dralanor.network.client.DefaultHttpClient;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP exchange, made by {@link Builder} and run through an {@link HttpClient}. A reply outside
 * 2xx throws {@link HttpStatusException}; a 2xx reply is handed on through the transformer when one
 * is set, else through the response converter.
 */
public class HttpRequest {

    public enum Method { GET, POST, PUT, PATCH, DELETE }

    public enum CachePolicy { RELOAD_IGNORING_CACHE_DATA, USE_PROTOCOL_CACHE_POLICY }

    public enum Compression { NONE, GZIP }

    /**
     * url, method, queryParameters, bodyParameters, followRedirects and compression stay settable
     * after build; the rest are fixed by the Builder.
     */
    private String url;
    private Method method;
    /**
     * The builder's map itself, not a copy, so later header calls on the same builder still change
     * this request.
     */
    private final Map<String, String> headers;
    /**
     * Starts as the builder's LinkedHashMap, so parameters appear in the URL in the order they
     * were added.
     */
    private Map<String, String> queryParameters;
    /**
     * The Builder cannot set these; only setBodyParameters after build fills them.
     */
    private Map<String, String> bodyParameters = new HashMap<>();
    private final String body;
    private final String contentType;
    private boolean followRedirects;
    /**
     * The Builder offers no compression, so only setCompression turns on GZIP.
     */
    private Compression compression = Compression.NONE;
    private final CachePolicy cachePolicy;
    /**
     * Passed to the client as connect and read timeout in milliseconds; the default 0 means no
     * limit for HttpURLConnection.
     */
    private final long timeout;
    private final HttpClient client;
    private final ErrorHandler errorHandler;
    private final DefaultResponseConverter converter;
    private final ResponseTransformer<?> transformer;
    private final Class<?> responseType;

    private HttpRequest(Builder builder) {
        url = builder.url;
        method = builder.method;
        headers = builder.headers;
        queryParameters = builder.queryParameters;
        body = builder.body;
        contentType = builder.contentType;
        followRedirects = builder.followRedirects;
        cachePolicy = builder.cachePolicy;
        timeout = builder.timeout;
        // These defaults keep client and converter non-null, so execute uses them without checks.
        client = builder.client != null ? builder.client : new DefaultHttpClient();
        errorHandler = builder.errorHandler;
        converter = builder.converter != null ? builder.converter : new DefaultResponseConverter();
        transformer = builder.transformer;
        responseType = builder.responseType;
    }

    public void setUrl(String url) { this.url = url; }

    public void setMethod(Method method) { this.method = method; }

    public void setQueryParameters(Map<String, String> queryParameters) { this.queryParameters = queryParameters; }

    public void setBodyParameters(Map<String, String> bodyParameters) { this.bodyParameters = bodyParameters; }

    public void setFollowRedirects(boolean followRedirects) { this.followRedirects = followRedirects; }

    public void setCompression(Compression compression) { this.compression = compression; }

    /** The URL with the query parameters appended. */
    public String getUrl() {
        if (queryParameters.isEmpty()) {
            return url;
        }
        // "/a?x=1" with {q: "a b"} gives "/a?x=1&q=a+b"; without a "?" the parameters start one.
        return url + (url.contains("?") ? "&" : "?") + encode(queryParameters);
    }

    public Method getMethod() { return method; }

    public Map<String, String> getHeaders() { return headers; }

    /** The body, else the body parameters form-encoded, else null. */
    public byte[] getBody() {
        // A string body wins over body parameters; both go out as UTF-8. Null tells the client to
        // send no body.
        if (body != null) {
            return body.getBytes(StandardCharsets.UTF_8);
        }
        return bodyParameters.isEmpty() ? null : encode(bodyParameters).getBytes(StandardCharsets.UTF_8);
    }

    public String getContentType() { return contentType; }

    public boolean isFollowRedirects() { return followRedirects; }

    public Compression getCompression() { return compression; }

    public CachePolicy getCachePolicy() { return cachePolicy; }

    public long getTimeout() { return timeout; }

    /** Runs the request on a new thread, dropping its result. */
    public void start() {
        // No retries: a single attempt.
        run(0);
    }

    /** As {@link #start()}, trying once more after a network failure. */
    public void startWithRetry() {
        // One retry: at most two attempts.
        run(1);
    }

    private void run(final int retries) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Makes up to retries + 1 attempts. Only NetworkException leads to another
                // attempt. Any other exception, HttpStatusException and InterruptedException
                // included, ends the thread quietly. With run(1) and two network failures the loop
                // stops after two attempts.
                for (int attempt = 0; attempt <= retries; attempt++) {
                    try {
                        execute();
                        // Success ends the loop; the HttpResponse is dropped.
                        return;
                    } catch (NetworkException e) {
                        // tried again while retries remain
                    } catch (Exception e) {
                        return;
                    }
                }
            }
        }).start();
    }

    public HttpResponse execute() throws NetworkException, HttpStatusException, InterruptedException {
        Response response;
        try {
            response = client.execute(this);
        } catch (InterruptedIOException e) {
            // InterruptedIOException, an IOException, is caught before the general case. It
            // becomes InterruptedException without reaching the error handler, which keeps
            // cancellation apart from network failure.
            throw new InterruptedException(e.getMessage());
        } catch (IOException e) {
            if (errorHandler != null) {
                errorHandler.onCommunicationError(this, e);
            }
            throw new NetworkException(e);
        }
        // Thread.interrupted also clears the flag. An interrupt during the exchange discards even
        // a successful reply.
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }
        int status = response.getStatusCode();
        // Anything outside 200 to 299, 304 or 404 for instance, fails; the body the client read
        // travels in the exception.
        if (status < 200 || status > 299) {
            if (errorHandler != null) {
                errorHandler.onErrorStatusCode(this, status);
            }
            throw new HttpStatusException(status, response.getMessage(), response.getBody());
        }
        try {
            // A transformer takes precedence. Without one, the default converter wraps the body
            // bytes in a stream whatever responseType says.
            Object data = transformer != null ? transformer.transform(response, responseType).getData()
                    : converter.convert(response, responseType);
            return new HttpResponse<>(status, data);
        } catch (RuntimeException e) {
            if (errorHandler != null) {
                errorHandler.onException(this, e);
            }
            throw e;
        }
    }

    /**
     * Joins key=value pairs with "&", URL-encoding both sides as UTF-8 in the map's iteration
     * order: {a: "1", b: "x y"} gives "a=1&b=x+y".
     */
    private static String encode(Map<String, String> parameters) {
        StringBuilder text = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                text.append(text.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required of every Java platform, so this only wraps the checked
            // exception.
            throw new IllegalStateException(e);
        }
        return text.toString();
    }

    /**
     * Defaults are GET, following redirects, the protocol cache policy and timeout 0. Client and
     * converter are left null for the request's constructor to fill.
     */
    public static class Builder {
        private String url;
        private Method method = Method.GET;
        private Map<String, String> headers = new HashMap<>();
        /**
         * Adding a name again replaces its value but keeps its first position.
         */
        private final Map<String, String> queryParameters = new LinkedHashMap<>();
        private String body;
        private String contentType;
        private boolean followRedirects = true;
        private CachePolicy cachePolicy = CachePolicy.USE_PROTOCOL_CACHE_POLICY;
        private long timeout;
        private HttpClient client;
        private ErrorHandler errorHandler;
        private DefaultResponseConverter converter;
        private ResponseTransformer<?> transformer;
        private Class<?> responseType;

        public Builder url(String url) { this.url = url; return this; }

        public Builder method(Method method) { this.method = method; return this; }

        public Builder transformer(ResponseTransformer<?> transformer) { this.transformer = transformer; return this; }

        /**
         * Sets the same field as setResponseType; the later call wins.
         */
        public Builder responseClass(Class<?> responseClass) { this.responseType = responseClass; return this; }

        public Builder queryParameter(String name, String value) { queryParameters.put(name, value); return this; }

        public Builder header(String name, String value) { headers.put(name, value); return this; }

        public Builder setErrorHandler(ErrorHandler errorHandler) { this.errorHandler = errorHandler; return this; }

        /**
         * Replaces the map, dropping earlier header calls; header calls after this write into the
         * given map.
         */
        public Builder setHeaders(Map<String, String> headers) { this.headers = headers; return this; }

        public Builder setResponseConverter(DefaultResponseConverter converter) { this.converter = converter; return this; }

        public Builder setResponseType(Class<?> responseType) { this.responseType = responseType; return this; }

        public Builder setClient(HttpClient client) { this.client = client; return this; }

        public Builder setTimeout(long timeout) { this.timeout = timeout; return this; }

        public Builder setCachePolicy(CachePolicy cachePolicy) { this.cachePolicy = cachePolicy; return this; }

        public Builder setFollowRedirects(boolean followRedirects) { this.followRedirects = followRedirects; return this; }

        public Builder setBody(String body) { this.body = body; return this; }

        public Builder setContentType(String contentType) { this.contentType = contentType; return this; }

        public HttpRequest build() { return new HttpRequest(this); }
    }
}
