/*
 * Runs one ApiRequest as an Operation. On resume it asks the header provider for headers, then
 * sends on the network queue, and the request callback turns the Result into a parsed value or a
 * list of errors. The Builder is kept by reference and reused on every attempt. When a retry
 * policy reports a retry, the sequence restarts from the header lookup; otherwise the errors
 * become the single result.
 */
package com.dralanor.scratch.core.operation;

import com.dralanor.scratch.core.http.HttpClient;
import com.dralanor.scratch.core.json.impl.JsonDocument;
import com.dralanor.scratch.core.operation.retry.RetryContext;
import com.dralanor.scratch.core.operation.retry.RetryPolicy;
import com.dralanor.scratch.core.parser.Converter;
import com.dralanor.scratch.core.request.ApiRequest;
import com.dralanor.scratch.core.request.Cache;
import com.dralanor.scratch.core.request.Response;
import com.dralanor.scratch.core.request.Result;
import com.dralanor.scratch.core.request.ResultCallback;
import com.dralanor.scratch.core.request.header.DefaultHeaderBuilder;
import com.dralanor.scratch.core.request.header.HeaderBuilder;
import com.dralanor.scratch.core.request.header.HeaderProvider;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The operation an {@link ApiRequest} runs in: it asks the header provider for the request headers,
 * sends the request on the network queue, and publishes the parsed body, or the errors the error
 * mapper reads from a failed result.
 */
public class ApiOperation<T> extends Operation<T> implements RetryContext {
    private final Builder parts;
    /**
     * Optional; when unset, the first error batch ends the operation.
     */
    private RetryPolicy retryPolicy;

    private ApiOperation(Builder parts) {
        // Results are published on the operation queue, and the work runs on the dispatch queue.
        super(parts.operationQueue, parts.dispatchQueue);
        this.parts = parts;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    @Override
    protected void onResume() {
        // Headers are requested with the HTTP method name and an empty parameter map; the send
        // itself always happens on the network queue.
        parts.headerProvider.requestHeaders(parts.request.getMethod().name(), Collections.<String, Object>emptyMap(), new HeaderProvider.Callback() {
            @Override
            public void onHeaders(final Map<String, String> headers) {
                parts.networkQueue.dispatch(new PrioritizedTask(Priority.NORMAL) {
                    @Override
                    public void run() {
                        send(headers);
                    }
                });
            }
        });
    }

    private void send(Map<String, String> headers) {
        // A fresh Request is built on each attempt from the client, base URL, the headers just
        // received and the cache policy.
        parts.request.newRequest(parts.client, parts.baseUrl, headers, parts.cachePolicy).execute(new ResultCallback() {
            @Override
            public void onResult(Result result) {
                if (result instanceof Response) {
                    publishValue(result);
                } else {
                    // Only a Response counts as success; without a mapper, a new
                    // DefaultHeaderBuilder turns the failed result into errors.
                    publishErrors((parts.errorMapper != null ? parts.errorMapper : new DefaultHeaderBuilder()).buildHeaders(result));
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void publishValue(Result result) {
        T value;
        try {
            // With no parser the value is null. A RuntimeException while parsing, such as
            // JsonParseException on malformed JSON, becomes one OperationError with code 0 and
            // still passes through the retry policy.
            value = parts.parser == null ? null : (T) parts.parser.parse(new JsonDocument(result.getBody()));
        } catch (RuntimeException e) {
            publishErrors(Collections.singletonList(new OperationError(e)));
            return;
        }
        setValue(value);
    }

    private void publishErrors(List<OperationError> errors) {
        // A retry calls onResume directly on the thread that reported the errors, and the
        // operation stays unfinished meanwhile.
        if (retryPolicy != null && retryPolicy.createRetry(this, errors).isRetried()) {
            onResume();
        } else {
            setResult(new SimpleEventData<T>(errors));
        }
    }

    /**
     * Collects the parts of the operation, in the order the client gives them.
     */
    public static class Builder {
        private String baseUrl;
        private NetworkQueue networkQueue;
        private OperationQueue operationQueue;
        private DispatchQueue dispatchQueue;
        private HttpClient client;
        private HeaderProvider headerProvider;
        private ApiRequest request;
        private Converter<?> parser;
        private HeaderBuilder errorMapper;
        private Cache.CachePolicy cachePolicy;

        public Builder withBaseUrl(String baseUrl) { this.baseUrl = baseUrl; return this; }

        public Builder withNetworkQueue(NetworkQueue networkQueue) { this.networkQueue = networkQueue; return this; }

        public Builder withOperationQueue(OperationQueue operationQueue) { this.operationQueue = operationQueue; return this; }

        public Builder withDispatchQueue(DispatchQueue dispatchQueue) { this.dispatchQueue = dispatchQueue; return this; }

        public Builder withHttpClient(HttpClient client) { this.client = client; return this; }

        public Builder withHeaderProvider(HeaderProvider headerProvider) { this.headerProvider = headerProvider; return this; }

        public Builder withRequest(ApiRequest request) { this.request = request; return this; }

        public Builder withParser(Converter<?> parser) { this.parser = parser; return this; }

        public Builder withErrorMapper(HeaderBuilder errorMapper) { this.errorMapper = errorMapper; return this; }

        public Builder withCachePolicy(Cache.CachePolicy cachePolicy) { this.cachePolicy = cachePolicy; return this; }

        /**
         * No part is validated here; the request, header provider, network queue and client must
         * be set or the run fails with NullPointerException. Later builder changes reach the
         * operation.
         */
        public <T> ApiOperation<T> build() { return new ApiOperation<>(this); }
    }
}
