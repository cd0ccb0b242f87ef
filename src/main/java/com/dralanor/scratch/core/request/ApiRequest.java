package com.dralanor.scratch.core.request;

import com.dralanor.http.HttpRequest;
import com.dralanor.inject.core.InjectionContext;
import com.dralanor.inject.core.PlaceholderResolver;
import com.dralanor.scratch.core.http.HttpClient;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A REST call described by its method, a path template such as {@code /carts/{cartId}?include=x},
 * headers, values bound to the template's {@code {name}}s and an optional body. {@link #fillTemplate}
 * fills the template; {@link #newRequest} turns the call into a {@link Request} of an
 * {@link HttpClient}.
 */
public class ApiRequest {
    private static final int TIMEOUT_IN_SECONDS = 30;

    /** Where a bound value goes: QUERY fills the {name} of the template. */
    public enum Binding { QUERY }

    private final HttpRequest.Method method;
    private final String template;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, Object> bindings = new HashMap<>();
    private String body;
    private String path;

    private ApiRequest(HttpRequest.Method method, String template) {
        this.method = method;
        this.template = template;
    }

    public static ApiRequest get(String template) { return new ApiRequest(HttpRequest.Method.GET, template); }

    public static ApiRequest post(String template) { return new ApiRequest(HttpRequest.Method.POST, template); }

    public static ApiRequest put(String template) { return new ApiRequest(HttpRequest.Method.PUT, template); }

    public static ApiRequest patch(String template) { return new ApiRequest(HttpRequest.Method.PATCH, template); }

    public static ApiRequest delete(String template) { return new ApiRequest(HttpRequest.Method.DELETE, template); }

    public ApiRequest withHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public ApiRequest bindValue(String name, Object value, Binding binding) {
        bindings.put(name, value);
        return this;
    }

    public ApiRequest withBody(String body) {
        this.body = body;
        return this;
    }

    /**
     * Puts the bound values into the template, then the locator's placeholders, and escapes what a
     * URL cannot carry (spaces, non-ASCII, %); the query's own = and & stay, so a bound value may
     * hold query pieces.
     */
    public ApiRequest fillTemplate(InjectionContext locator) {
        String text = template;
        for (Map.Entry<String, Object> binding : bindings.entrySet()) {
            text = text.replace("{" + binding.getKey() + "}", String.valueOf(binding.getValue()));
        }
        PlaceholderResolver resolver = locator.getPlaceholderResolver();
        if (resolver != null) {
            text = resolver.expand(text);
        }
        int query = text.indexOf('?');
        try {
            path = new URI(null, null, query < 0 ? text : text.substring(0, query),
                    query < 0 ? null : text.substring(query + 1), null).toASCIIString();
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(text, e);
        }
        return this;
    }

    public HttpRequest.Method getMethod() { return method; }

    public String getPath() { return path; }

    public Map<String, String> getHeaders() { return headers; }

    public String getBody() { return body; }

    /**
     * The request at {@code baseUrl + path} with this call's headers and then the extra ones
     * (which win on a clash).
     */
    public Request newRequest(HttpClient client, String baseUrl, Map<String, String> extraHeaders,
                              Cache.CachePolicy cachePolicy) {
        Map<String, String> allHeaders = new HashMap<>(headers);
        allHeaders.putAll(extraHeaders);
        Map<String, Object> params = Collections.emptyMap();
        String url = baseUrl + path;
        RequestOptions options = new RequestOptions(body, null);
        switch (method) {
            case GET:
                return client.newGetRequest(url, params, allHeaders, TIMEOUT_IN_SECONDS, cachePolicy, true, true);
            case POST:
                return client.newPostRequest(url, params, allHeaders, options, TIMEOUT_IN_SECONDS, cachePolicy, true);
            case PUT:
                return client.newPutRequest(url, params, allHeaders, options, TIMEOUT_IN_SECONDS, cachePolicy, true);
            case PATCH:
                return client.newPatchRequest(url, params, allHeaders, options, TIMEOUT_IN_SECONDS, cachePolicy, true);
            default:
                return client.newDeleteRequest(url, params, allHeaders, options, TIMEOUT_IN_SECONDS, cachePolicy, true);
        }
    }
}
